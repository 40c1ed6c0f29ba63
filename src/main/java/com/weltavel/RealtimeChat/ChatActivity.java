/*
 * Runs a realtime chat between UserDetails.username and UserDetails.chatWith on Firebase. Sending
 * writes one message map to both mirrored paths, but only the current user's path is listened to.
 * Each child added there becomes a PesanItem marked "keluar" when its user equals the current
 * username and "masuk" otherwise. The item is appended to the list the adapter shows. The listener
 * is removed in onDestroy, so updates arrive only while this screen exists.
 */
package com.weltavel.RealtimeChat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.weltavel.Pesan.PesanAdapter;
import com.weltavel.Pesan.PesanItem;
import com.weltavel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat realtime antara UserDetails.username dan UserDetails.chatWith. Setiap pesan disimpan di
 * messages/<pengirim>_<penerima> dan messages/<penerima>_<pengirim>.
 */
public class ChatActivity extends AppCompatActivity {

    RecyclerView recyclerview_chat;
    EditText messageArea;
    List<PesanItem> pesan;
    PesanAdapter adapter_pesan;
    /**
     * reference1 is this user's copy and the only one read; reference2 is the partner's copy and
     * is only written to.
     */
    Firebase reference1, reference2;
    ChildEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        ImageButton bt_back = (ImageButton) findViewById(R.id.bt_back);
        TextView nama = (TextView) findViewById(R.id.nama);
        Button sendButton = (Button) findViewById(R.id.sendButton);
        messageArea = (EditText) findViewById(R.id.messageArea);
        recyclerview_chat = (RecyclerView) findViewById(R.id.recycler_view_chat);

        // UserDetails must already hold both names when this screen opens, since the title and
        // both paths are built from them here.
        nama.setText(UserDetails.chatWith);

        pesan = new ArrayList<>();
        adapter_pesan = new PesanAdapter(this, pesan);
        recyclerview_chat.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview_chat.setAdapter(adapter_pesan);

        // Firebase needs the Android context set before any reference is created.
        Firebase.setAndroidContext(this);
        reference1 = new Firebase("https://chat-users.example/messages/" + UserDetails.username + "_" + UserDetails.chatWith);
        reference2 = new Firebase("https://chat-users.example/messages/" + UserDetails.chatWith + "_" + UserDetails.username);

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String messageText = messageArea.getText().toString();

                // Empty text is ignored, but text made only of spaces is still sent.
                if (!messageText.equals("")) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("message", messageText);
                    map.put("user", UserDetails.username);
                    // push creates a child with a time-ordered unique key, so messages keep their
                    // send order under both paths.
                    reference1.push().setValue(map);
                    reference2.push().setValue(map);
                    // The sent message is not added to the list here; it shows up when Firebase
                    // reports the new child on reference1.
                    messageArea.setText("");
                }
            }
        });

        // Pesan lama dan pesan baru (dari kedua pihak) masuk lewat listener ini.
        listener = reference1.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // The untyped Map's values are Objects, so the message is turned into text with
                // String.valueOf and the user is compared with equals.
                Map map = dataSnapshot.getValue(Map.class);
                PesanItem item = new PesanItem(UserDetails.username.equals(map.get("user")) ? "keluar" : "masuk");
                item.pesan = String.valueOf(map.get("message"));
                pesan.add(item);
                adapter_pesan.notifyDataChanged();
                // Scrolls to the last row so the newest message stays in view.
                recyclerview_chat.scrollToPosition(pesan.size() - 1);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Without this, the listener would keep adding rows to the list of a destroyed screen.
        reference1.removeEventListener(listener);
        super.onDestroy();
    }
}
