/*
 * Holds descriptive strings and start and end times for a resource. Name, path, label and owner
 * start as "<UNKNOWN>", and their setters reject only the empty string; they call equals on the
 * argument, so null throws NullPointerException. The other string setters reject only null.
 */
package unnamed;

import java.io.Serializable;

public class ResourceInfo implements Serializable, ReservedNames {
    private String name = "<UNKNOWN>", description = new String(""), type = new String(""), value = new String("");
    private String path = "<UNKNOWN>", label = "<UNKNOWN>", owner = "<UNKNOWN>", comment = new String("");
    /**
     * -1 marks a time that has not been set; the setters store any value, including -1 again.
     */
    private long startTime = -1;
    private long endTime = -1;

    protected String getOwner() {
        return owner;
    }

    protected String getValue() {
        return value;
    }

    protected String getType() {
        return type;
    }

    protected String getComment() {
        return comment;
    }

    protected String getLabel() {
        return label;
    }

    protected String getPath() {
        return path;
    }

    protected long getEndTime() {
        return endTime;
    }

    protected String getName() {
        return name;
    }

    protected long getStartTime() {
        return startTime;
    }

    protected String getDescription() {
        return description;
    }

    protected void setOwner(String owner) {
        if (!owner.equals("")) {
            this.owner = owner;
        }
    }

    /**
     * An empty string is stored, and only null keeps the previous value.
     */
    protected void setValue(String value) {
        if (value != null) {
            this.value = value;
        }
    }

    protected void setType(String type) {
        if (type != null) {
            this.type = type;
        }
    }

    protected void setComment(String comment) {
        if (comment != null) {
            this.comment = comment;
        }
    }

    protected void setLabel(String label) {
        if (!label.equals("")) {
            this.label = label;
        }
    }

    protected void setPath(String path) {
        if (!path.equals("")) {
            this.path = path;
        }
    }

    /**
     * Nothing ties endTime to startTime, so an end before the start is stored as given.
     */
    protected void setEndTime(long endtime) {
        endTime = endtime;
    }

    protected void setName(String name) {
        if (!name.equals("")) {
            this.name = name;
        }
    }

    protected void setStartTime(long starttime) {
        startTime = starttime;
    }

    protected void setDescription(String description) {
        if (description != null) {
            this.description = description;
        }
    }
}
