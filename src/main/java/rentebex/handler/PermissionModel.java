package rentebex.handler;

/**
 * A permission to request, with its name, the reason shown to the player and its request code.
 */
public class PermissionModel {
    public String name;
    public String permission;
    public String explain;
    /**
     * Results are matched by this code, against the current model only.
     */
    public int requestCode;

    public PermissionModel(String name, String permission, String explain, int requestCode) {
        this.name = name;
        this.permission = permission;
        this.explain = explain;
        this.requestCode = requestCode;
    }
}
