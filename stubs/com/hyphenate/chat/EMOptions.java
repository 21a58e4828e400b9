// Stand-in for the chat SDK's options (group invitations are never sent in-process, so there is nothing to set).
package com.hyphenate.chat;

public class EMOptions {
    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setAutoAcceptGroupInvitation(boolean value) {
    }
}
