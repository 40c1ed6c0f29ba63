#!/bin/bash
# Makes the stand-in server's TLS files (self-signed stand-in for the real hosts' certificates):
#   stubs/server/keystore.p12  server key + certificate (PKCS12, password changeit), read by Main
#   stubs/truststore.jks       the certificate alone (JKS, password changeit), trusted by the app's JVM
#   stubs/server/stub.crt      the certificate in PEM (for curl --cacert)
# Every https host is its own subjectAltName (the chat client's verifier rejects wildcards).
set -e
cd "$(dirname "$0")"
SAN="dns:shop.example,dns:store.example,dns:images.example,dns:marketplace.example,dns:chat-users.example,dns:realtime-chat.example,dns:ongkir.example"
rm -f keystore.p12 ../truststore.jks stub.crt
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -startdate "2020/01/01 00:00:00" -validity 12000 \
  -dname "CN=shop.example, O=Stand-in server" -ext "SAN=$SAN" \
  -storetype PKCS12 -keystore keystore.p12 -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore keystore.p12 -storepass changeit -rfc -file stub.crt
keytool -importcert -noprompt -alias stub -file stub.crt -storetype JKS -keystore ../truststore.jks -storepass changeit
