package email.freemail.api.mail.entities;

/**
 * <b>Description:</b>
 * <p>
 * Data entity for the email user information
 * </p>
 */
public class User {
    public String email;
    public String name = "";


    /**
     * The constructor replaces the "" default, so name is null when null is passed.
     */
    public User(String name, String email) {
        this.name = name;
        this.email = email;
    }


    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }
}
