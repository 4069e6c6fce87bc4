/*
 * Adds nothing to BaseViewModel except a public no-argument constructor.
 */
package app.wallet2;

import app.base.BaseViewModel;

public final class SchemaHelper extends BaseViewModel {

    public SchemaHelper() {

    }
}
