/*
 * Declares no methods, so implementers take on no contract from it.
 */
package cc.mirifen.organization.idomain;

public interface IOrgKpiScoreRelDomain {
}
