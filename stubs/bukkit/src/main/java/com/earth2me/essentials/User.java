// Stand-in of an Essentials user: only what this project calls.
package com.earth2me.essentials;

public class User {
    private boolean vanished;

    public boolean isVanished() {
        return vanished;
    }

    public void setVanished(boolean vanished) {
        // Only keeps the flag; Essentials also hides the player.
        this.vanished = vanished;
    }
}
