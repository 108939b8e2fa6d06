package remote;

/** The reader of the other id service: same call, its own descriptor and code. */
public class SecondaryIdReader extends PrimaryIdReader {
    public SecondaryIdReader(String descriptor, int code) {
        super(descriptor, code);
    }
}
