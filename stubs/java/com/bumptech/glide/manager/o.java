// Stands in for Glide's obfuscated RequestManagerTreeNode (com.bumptech.glide.manager.o): names the owner of a request manager.
package com.bumptech.glide.manager;

public class o {
    private final String owner;

    public o(String owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        return owner;
    }
}
