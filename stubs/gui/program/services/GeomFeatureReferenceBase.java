// Stand-in for the absent host program: what a move node's feature refers to.
package gui.program.services;

public interface GeomFeatureReferenceBase {
}
