package unnamed;

/**
 * Message texts of the remote session side. None is used yet; the interface keeps the place the
 * client messages inherit from.
 */
public interface RsMessages {
}
