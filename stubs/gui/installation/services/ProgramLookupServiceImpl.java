// Stand-in for the absent host program: the lookup of the program the dashboard holds.
package gui.installation.services;

public class ProgramLookupServiceImpl extends ProgramLookupService {
}
