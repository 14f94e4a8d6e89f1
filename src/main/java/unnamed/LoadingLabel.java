package unnamed;

/**
 * A centred label shown while something loads.
 */
public class LoadingLabel extends FormLabel {

    LoadingLabel(String text) {
        super(text);
        setAlignment(CENTER);
    }
}
