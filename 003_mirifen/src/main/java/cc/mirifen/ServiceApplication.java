package cc.mirifen;

/**
 * Declares no members, so nothing in this class runs or configures anything.
 */
public class ServiceApplication {
}
