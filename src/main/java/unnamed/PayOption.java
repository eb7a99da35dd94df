package unnamed;

/**
 * The result of a payment: its pay type and whether it went through.
 */
public class PayOption {
    private final PayType payType;
    private final boolean enabled;

    public PayOption(PayType payType, boolean enabled) {
        this.payType = payType;
        this.enabled = enabled;
    }

    public PayType getPayType() {
        return payType;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
