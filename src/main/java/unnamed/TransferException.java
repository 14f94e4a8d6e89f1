package unnamed;

/**
 * Raised when a message cannot be built or carried because the client's session is no longer valid
 */
public class TransferException extends ProtocolException {

    public TransferException(String message) {
        super(message);
    }
}
