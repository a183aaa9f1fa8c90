/*
 * Single-method callback that asks an implementer to refresh its page.
 */
package com.zenrimex.islamphotoframes.Interface;

public interface UpdateFragment {
    public void refreshpage();
}
