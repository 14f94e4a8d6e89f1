/*
 * Holds a contact's name, URL, email and phone as strings that start as "<UNKNOWN>"; each
 * protected setter ignores null, so a field keeps its default or its last non-null value.
 */
package unnamed;

import java.io.Serializable;

public class ContactInfo implements Serializable, ReservedNames {
    private String name = "<UNKNOWN>", url = "<UNKNOWN>", email = "<UNKNOWN>", phone = "<UNKNOWN>";

    protected String getPhone() {
        return phone;
    }

    protected String getUrl() {
        return url;
    }

    protected String getName() {
        return name;
    }

    protected String getEmail() {
        return email;
    }

    /**
     * Null leaves the field unchanged, while an empty string is stored as given.
     */
    protected void setPhone(String phone) {
        if (phone != null) {
            this.phone = phone;
        }
    }

    protected void setUrl(String url) {
        if (url != null) {
            this.url = url;
        }
    }

    protected void setName(String name) {
        if (name != null) {
            this.name = name;
        }
    }

    protected void setEmail(String email) {
        if (email != null) {
            this.email = email;
        }
    }
}
