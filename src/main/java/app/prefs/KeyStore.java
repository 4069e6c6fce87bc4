/*
 * Declares get and set pairs for a user's stored values: username, bio, display mode, alias, an IV
 * and a private key as raw bytes, and an encrypted key name, plus a clear operation.
 */
package app.prefs;

public interface KeyStore {

    public void clear();

    public void setIv(byte[] iv);

    public String getUsername();

    public void setUsername(String username);

    public byte[] getIv();

    public String getEncryptedKeyName();

    public void setEncryptedKeyName(String keyName);

    public void setBio(String bio);
    public String getBio();

    public String getDisplayMode();

    public void setDisplayMode(String s);

    public byte[] getPrivateKey();

    public void setPrivateKey(byte[] privateKey);

    public void setAlias(String alias);

    public String getAlias();
}
