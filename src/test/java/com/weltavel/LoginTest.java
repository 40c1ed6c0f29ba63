package com.weltavel;

import org.junit.Test;

/** Logging in with a seeded account; the home opens. */
public class LoginTest extends AppTest {

    @Test
    public void seededUserLogsInAndHomeOpens() {
        // An account the server is seeded with.
        MainActivity home = login(BUDI, BUDI_PASSWORD);
        // This heading shows once the home has loaded.
        waitForText(home, "Produk Terbaru");
    }
}
