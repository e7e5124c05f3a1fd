// Stand-in for the Play Billing client (com.android.billingclient.api.AccountIdentifiers): the app's
// account id that travelled with a purchase. Called members only.
package com.android.billingclient.api;

public final class AccountIdentifiers {
    private final String obfuscatedAccountId;

    AccountIdentifiers(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }
}
