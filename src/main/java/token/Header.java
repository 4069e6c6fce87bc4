package token;

/**
 * The decoded header of a JWT.
 */
public interface Header {
    String getAlgorithm();

    String getKeyId();
}
