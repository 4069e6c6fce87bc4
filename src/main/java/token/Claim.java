package token;

import java.util.Date;

/**
 * One claim of a decoded JWT; each accessor returns null when the value is not of its type.
 */
public interface Claim {
    Integer asInteger();

    Long asLong();

    Date asDate();

    Double asDouble();

    String asString();

    Boolean asBoolean();

    boolean isNull();

    Object asClass(Class tClazz);
}
