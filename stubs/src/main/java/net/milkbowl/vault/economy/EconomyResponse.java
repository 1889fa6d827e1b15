// Stand-in for Vault (net.milkbowl): the outcome of an economy transaction.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    public final double amount, balance;
    public final ResponseType type;
    public final String errorMessage;

    public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
        this.amount = amount;
        this.balance = balance;
        this.type = type;
        this.errorMessage = errorMessage;
    }

    public boolean transactionSuccess() {
        return type == ResponseType.SUCCESS;
    }

    public enum ResponseType { SUCCESS, FAILURE }
}
