/*
 * Declares an empty command class with no members or event registration.
 */
package con.sleys.net.epicfightutilities.commands;

public class EpicFightUtilitiesLoaderCommands {

}
