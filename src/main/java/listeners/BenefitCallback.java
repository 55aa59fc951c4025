package listeners;

/**
 * Result of the in-app benefit check: the benefit id (101 premium, 102 remove ads) or none.
 */
public interface BenefitCallback {

    void onBenefit(int benefitId);

    /**
     * Called instead of onBenefit when the user holds no benefit.
     */
    void onNoBenefit();
}
