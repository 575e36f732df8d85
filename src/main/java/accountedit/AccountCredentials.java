package accountedit;

/**
 * What the account editor shows: address, password and display name.
 */
public class AccountCredentials {
    public final String email;
    public final String password;
    public final String name;

    public AccountCredentials(String email, String password, String name) {
        this.email = email;
        this.password = password;
        this.name = name;
    }
}
