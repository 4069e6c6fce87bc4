/*
 * Lists nine adapter kinds, each paired with an adapter name string that getAdapterName returns.
 */
package app.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdapterType {
    TransferToCard("TransferToCardAdapter"),
    RefillBetweenAccounts("RefillBetweenAccountsAdapter"),
    CityParking("CityParkingAdapter"),
    RealEstateVehicleTaxAdapter("RealEstateVehicleTaxAdapter"),
    AswaAdapter("AswaAdapter"),
    PowerFullMembershipAdapter("PowerFullMembershipAdapter"),
    GarbageAdapter("GarbageAdapter"),
    CellularAdapter("CellularAdapter"),
    IxmetixWalletAdapter("IxmetixWalletAdapter");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * Adapter names equal the constant names except for the first three, which add the suffix
     * Adapter, so code needing the string must use getAdapterName rather than name().
     */
    private final String adapterName;

    AdapterType(String adapterName) {
        this.adapterName = adapterName;
    }

    public final String getAdapterName() {
        return this.adapterName;
    }
}
