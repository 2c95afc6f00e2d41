/*
 * Holds one EquipmentStatus value in each of 42 named slots and lets the exchange-model engine
 * compare, validate, copy and diff the whole set. Every per-slot operation is handed to a matching
 * AttributeEngine kept on the nested Engine singleton, which initialise builds over an enum type
 * engine for EquipmentStatus. The Attributes enum names the same 42 slots and is the key a class
 * delta policy uses to choose which slots to diff. Validation and delta store their result in the
 * context they are given, keyed by this object or by the compared pair, so a repeat visit reuses
 * the stored result instead of recursing.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * No constructor is declared, so the implicit public no-argument one is what deepCopy and
 * Engine.create use, and a new instance has all 42 slots null. The fields are private and are
 * reached from outside only through the accessors; code inside the class, such as
 * deepCopyAttributes, writes them directly on other instances.
 */
public class EquipmentCapabilityAndStatus implements ModelClass {
    /**
     * Fixed serialization version number; Java compares it when reading a stream, so changing it
     * makes data written with the current value fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1;
    /**
     * Type key returned by typeId. delta compares it with the other object's typeId to choose
     * between a type-mismatch delta and a slot-by-slot comparison, validateClass passes it to
     * ClassTypeEngine.add, and deltaAttributes looks up the class delta policy under it.
     */
    public static final String TYPE_ID = "_flight_shared_EquipmentCapabilityAndStatus";
    /**
     * First of 42 slots, all of type EquipmentStatus and all starting null. Each slot is paired
     * with an AttributeEngine field of the same name on Engine and a constant in Attributes.
     * Adding or removing a slot means changing all three plus deepEquals, validateAttributes,
     * deepCopyAttributes and both branches of deltaAttributes; any method left unchanged simply
     * ignores the slot.
     */
    private EquipmentStatus _gbas;
    private EquipmentStatus _lpv;
    private EquipmentStatus _loranC;
    private EquipmentStatus _dme;
    private EquipmentStatus _fmcWprAcars;
    private EquipmentStatus _dFisAcars;
    private EquipmentStatus _pdcAcars;
    private EquipmentStatus _adf;
    private EquipmentStatus _gnss;
    private EquipmentStatus _hfRtf;
    private EquipmentStatus _inertialNavigation;
    private EquipmentStatus _cpdlcAtnVdl2;
    private EquipmentStatus _cpdlcFans1aHfdl;
    private EquipmentStatus _cpdlcFans1aVdlA;
    private EquipmentStatus _cpdlcFans1aVdl2;
    private EquipmentStatus _cpdlcFansInmarsat;
    private EquipmentStatus _cpdlcFansMtsat;
    private EquipmentStatus _cpdlcFansIridium;
    private EquipmentStatus _mls;
    private EquipmentStatus _ils;
    private EquipmentStatus _AtcRtfInmarsat;
    private EquipmentStatus _AtcRtfMtsat;
    private EquipmentStatus _AtcRtfIridium;
    private EquipmentStatus _vor;
    /**
     * Nine reserved slots follow. The class treats them exactly like the named ones in equality,
     * validation, copying and diffing, so a value stored here takes part in all four.
     */
    private EquipmentStatus _reservedRcp1;
    private EquipmentStatus _reservedRcp2;
    private EquipmentStatus _reservedRcp3;
    private EquipmentStatus _reservedRcp4;
    private EquipmentStatus _reservedRcp5;
    private EquipmentStatus _reservedRcp6;
    private EquipmentStatus _reservedRcp7;
    private EquipmentStatus _reservedRcp8;
    private EquipmentStatus _reservedRcp9;
    private EquipmentStatus _pbnApproved;
    private EquipmentStatus _standardEquipment;
    private EquipmentStatus _tacan;
    private EquipmentStatus _uhfRtf;
    private EquipmentStatus _vhfRtf;
    private EquipmentStatus _rvsmApproved;
    private EquipmentStatus _mnpsApproved;
    private EquipmentStatus _vhf833;
    private EquipmentStatus _other;

    /**
     * Returns the same constant for every instance; delta relies on this string, not on the Java
     * class, to decide whether two objects are of the same type.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity, since no slot acts as a key; two separate
     * instances with equal contents are still two distinct identities, even when deepEquals
     * reports them equal.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored; the answer is TYPE_ID whoever asks.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Stores the reference as given, null included, with no check; whether a value is acceptable
     * is decided later, and only by validate through this slot's engine. The other 41 setters
     * follow the same pattern.
     */
    public void setGbas(EquipmentStatus _gbas) {
        this._gbas = _gbas;
    }

    /**
     * Returns the stored reference, or null when the slot was never set or was set to null; none
     * of the getters supply a default value.
     */
    public EquipmentStatus getGbas() {
        return this._gbas;
    }

    public void setLpv(EquipmentStatus _lpv) {
        this._lpv = _lpv;
    }

    public EquipmentStatus getLpv() {
        return this._lpv;
    }

    public void setLoranC(EquipmentStatus _loranC) {
        this._loranC = _loranC;
    }

    public EquipmentStatus getLoranC() {
        return this._loranC;
    }

    public void setDme(EquipmentStatus _dme) {
        this._dme = _dme;
    }

    public EquipmentStatus getDme() {
        return this._dme;
    }

    public void setFmcWprAcars(EquipmentStatus _fmcWprAcars) {
        this._fmcWprAcars = _fmcWprAcars;
    }

    public EquipmentStatus getFmcWprAcars() {
        return this._fmcWprAcars;
    }

    /**
     * The accessor pair uses a capital D, while the field, the Engine field and the Attributes
     * constant keep the lower-case dFisAcars spelling; a policy must name Attributes.dFisAcars for
     * this slot.
     */
    public void setDFisAcars(EquipmentStatus _dFisAcars) {
        this._dFisAcars = _dFisAcars;
    }

    public EquipmentStatus getDFisAcars() {
        return this._dFisAcars;
    }

    public void setPdcAcars(EquipmentStatus _pdcAcars) {
        this._pdcAcars = _pdcAcars;
    }

    public EquipmentStatus getPdcAcars() {
        return this._pdcAcars;
    }

    public void setAdf(EquipmentStatus _adf) {
        this._adf = _adf;
    }

    public EquipmentStatus getAdf() {
        return this._adf;
    }

    public void setGnss(EquipmentStatus _gnss) {
        this._gnss = _gnss;
    }

    public EquipmentStatus getGnss() {
        return this._gnss;
    }

    public void setHfRtf(EquipmentStatus _hfRtf) {
        this._hfRtf = _hfRtf;
    }

    public EquipmentStatus getHfRtf() {
        return this._hfRtf;
    }

    public void setInertialNavigation(EquipmentStatus _inertialNavigation) {
        this._inertialNavigation = _inertialNavigation;
    }

    public EquipmentStatus getInertialNavigation() {
        return this._inertialNavigation;
    }

    public void setCpdlcAtnVdl2(EquipmentStatus _cpdlcAtnVdl2) {
        this._cpdlcAtnVdl2 = _cpdlcAtnVdl2;
    }

    public EquipmentStatus getCpdlcAtnVdl2() {
        return this._cpdlcAtnVdl2;
    }

    public void setCpdlcFans1aHfdl(EquipmentStatus _cpdlcFans1aHfdl) {
        this._cpdlcFans1aHfdl = _cpdlcFans1aHfdl;
    }

    public EquipmentStatus getCpdlcFans1aHfdl() {
        return this._cpdlcFans1aHfdl;
    }

    public void setCpdlcFans1aVdlA(EquipmentStatus _cpdlcFans1aVdlA) {
        this._cpdlcFans1aVdlA = _cpdlcFans1aVdlA;
    }

    public EquipmentStatus getCpdlcFans1aVdlA() {
        return this._cpdlcFans1aVdlA;
    }

    public void setCpdlcFans1aVdl2(EquipmentStatus _cpdlcFans1aVdl2) {
        this._cpdlcFans1aVdl2 = _cpdlcFans1aVdl2;
    }

    public EquipmentStatus getCpdlcFans1aVdl2() {
        return this._cpdlcFans1aVdl2;
    }

    public void setCpdlcFansInmarsat(EquipmentStatus _cpdlcFansInmarsat) {
        this._cpdlcFansInmarsat = _cpdlcFansInmarsat;
    }

    public EquipmentStatus getCpdlcFansInmarsat() {
        return this._cpdlcFansInmarsat;
    }

    public void setCpdlcFansMtsat(EquipmentStatus _cpdlcFansMtsat) {
        this._cpdlcFansMtsat = _cpdlcFansMtsat;
    }

    public EquipmentStatus getCpdlcFansMtsat() {
        return this._cpdlcFansMtsat;
    }

    public void setCpdlcFansIridium(EquipmentStatus _cpdlcFansIridium) {
        this._cpdlcFansIridium = _cpdlcFansIridium;
    }

    public EquipmentStatus getCpdlcFansIridium() {
        return this._cpdlcFansIridium;
    }

    public void setMls(EquipmentStatus _mls) {
        this._mls = _mls;
    }

    public EquipmentStatus getMls() {
        return this._mls;
    }

    public void setIls(EquipmentStatus _ils) {
        this._ils = _ils;
    }

    public EquipmentStatus getIls() {
        return this._ils;
    }

    /**
     * The field, the Engine field and the Attributes constant all spell this slot with a capital
     * A, as do the next two slots; keep the three identical when editing, because the policy
     * branch of deltaAttributes tests Attributes.AtcRtfInmarsat by that constant.
     */
    public void setAtcRtfInmarsat(EquipmentStatus _AtcRtfInmarsat) {
        this._AtcRtfInmarsat = _AtcRtfInmarsat;
    }

    public EquipmentStatus getAtcRtfInmarsat() {
        return this._AtcRtfInmarsat;
    }

    public void setAtcRtfMtsat(EquipmentStatus _AtcRtfMtsat) {
        this._AtcRtfMtsat = _AtcRtfMtsat;
    }

    public EquipmentStatus getAtcRtfMtsat() {
        return this._AtcRtfMtsat;
    }

    public void setAtcRtfIridium(EquipmentStatus _AtcRtfIridium) {
        this._AtcRtfIridium = _AtcRtfIridium;
    }

    public EquipmentStatus getAtcRtfIridium() {
        return this._AtcRtfIridium;
    }

    public void setVor(EquipmentStatus _vor) {
        this._vor = _vor;
    }

    public EquipmentStatus getVor() {
        return this._vor;
    }

    /**
     * A value here takes part in deepEquals and in the unrestricted diff just as a named slot
     * does, so setting only a reserved slot can still make two instances differ.
     */
    public void setReservedRcp1(EquipmentStatus _reservedRcp1) {
        this._reservedRcp1 = _reservedRcp1;
    }

    public EquipmentStatus getReservedRcp1() {
        return this._reservedRcp1;
    }

    public void setReservedRcp2(EquipmentStatus _reservedRcp2) {
        this._reservedRcp2 = _reservedRcp2;
    }

    public EquipmentStatus getReservedRcp2() {
        return this._reservedRcp2;
    }

    public void setReservedRcp3(EquipmentStatus _reservedRcp3) {
        this._reservedRcp3 = _reservedRcp3;
    }

    public EquipmentStatus getReservedRcp3() {
        return this._reservedRcp3;
    }

    public void setReservedRcp4(EquipmentStatus _reservedRcp4) {
        this._reservedRcp4 = _reservedRcp4;
    }

    public EquipmentStatus getReservedRcp4() {
        return this._reservedRcp4;
    }

    public void setReservedRcp5(EquipmentStatus _reservedRcp5) {
        this._reservedRcp5 = _reservedRcp5;
    }

    public EquipmentStatus getReservedRcp5() {
        return this._reservedRcp5;
    }

    public void setReservedRcp6(EquipmentStatus _reservedRcp6) {
        this._reservedRcp6 = _reservedRcp6;
    }

    public EquipmentStatus getReservedRcp6() {
        return this._reservedRcp6;
    }

    public void setReservedRcp7(EquipmentStatus _reservedRcp7) {
        this._reservedRcp7 = _reservedRcp7;
    }

    public EquipmentStatus getReservedRcp7() {
        return this._reservedRcp7;
    }

    public void setReservedRcp8(EquipmentStatus _reservedRcp8) {
        this._reservedRcp8 = _reservedRcp8;
    }

    public EquipmentStatus getReservedRcp8() {
        return this._reservedRcp8;
    }

    public void setReservedRcp9(EquipmentStatus _reservedRcp9) {
        this._reservedRcp9 = _reservedRcp9;
    }

    public EquipmentStatus getReservedRcp9() {
        return this._reservedRcp9;
    }

    /**
     * Same store-as-given rule as every other setter; nothing ties this slot's value to any other
     * slot, and no method in the class compares slots with each other.
     */
    public void setPbnApproved(EquipmentStatus _pbnApproved) {
        this._pbnApproved = _pbnApproved;
    }

    public EquipmentStatus getPbnApproved() {
        return this._pbnApproved;
    }

    public void setStandardEquipment(EquipmentStatus _standardEquipment) {
        this._standardEquipment = _standardEquipment;
    }

    public EquipmentStatus getStandardEquipment() {
        return this._standardEquipment;
    }

    public void setTacan(EquipmentStatus _tacan) {
        this._tacan = _tacan;
    }

    public EquipmentStatus getTacan() {
        return this._tacan;
    }

    public void setUhfRtf(EquipmentStatus _uhfRtf) {
        this._uhfRtf = _uhfRtf;
    }

    public EquipmentStatus getUhfRtf() {
        return this._uhfRtf;
    }

    public void setVhfRtf(EquipmentStatus _vhfRtf) {
        this._vhfRtf = _vhfRtf;
    }

    public EquipmentStatus getVhfRtf() {
        return this._vhfRtf;
    }

    public void setRvsmApproved(EquipmentStatus _rvsmApproved) {
        this._rvsmApproved = _rvsmApproved;
    }

    public EquipmentStatus getRvsmApproved() {
        return this._rvsmApproved;
    }

    public void setMnpsApproved(EquipmentStatus _mnpsApproved) {
        this._mnpsApproved = _mnpsApproved;
    }

    public EquipmentStatus getMnpsApproved() {
        return this._mnpsApproved;
    }

    public void setVhf833(EquipmentStatus _vhf833) {
        this._vhf833 = _vhf833;
    }

    public EquipmentStatus getVhf833() {
        return this._vhf833;
    }

    /**
     * Last slot in every ordered sequence of the class: it is compared, validated, copied and
     * diffed after all the others and is the outermost call in the nested add chains.
     */
    public void setOther(EquipmentStatus _other) {
        this._other = _other;
    }

    /**
     * Like every getter, hands back the live field value; changing what a caller holds does not
     * change the slot, but calling setOther does.
     */
    public EquipmentStatus getOther() {
        return this._other;
    }

    // Constant hash; equality is decided by deepEquals over all attributes.
    @Override
    public int hashCode() {
        // Every instance hashes to 0, which keeps hashCode consistent with equals however the slot
        // comparison behaves, since equal objects then always share a hash; for example two
        // instances that differ only in _vhf833 both return 0 and are told apart by equals alone.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Only ComplexModelObject arguments reach the deep comparison; null and any other type
        // give false, because instanceof is false for null. A fresh IEM EqualsContext is built per
        // call, so nothing carries over between separate equals calls.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Default version for the validate overloads that take none, built once from the three numbers
     * shown when the class is initialised. Static initialisation finishes before any instance
     * method runs, so its position after the methods that use it does not matter.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        // Goes through the role-and-version overload with CURRENT_VERSION, which builds the
        // context and then reaches validate(ValidateContext, NMVersion).
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds a new ValidateContext for the IEM model with ValidationContext.DEFAULT, so visited
     * marks set by earlier validations do not carry over and cycles are tracked only within this
     * one call.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // The role string is passed through unchanged into the new ValidateContext.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /**
     * Unlike the two overloads above, this one is not final, so a subclass may change how a
     * caller-supplied context is handled; it fills in CURRENT_VERSION as the version.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Top-level diff entry point: a fresh IEM DeltaContext means visited pairs and stored deltas
     * from earlier diffs are not reused by this call.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Returns the concrete type, so callers need no cast; a fresh IEM CopyContext is made for each
     * call and passed down to every slot's engine.
     */
    @Override
    public EquipmentCapabilityAndStatus copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Two-step test: reference identity first, then slot-by-slot comparison only when o is an
     * instance of this class, subclasses included. A ComplexModelObject of any other class is
     * unequal unless it is this very object.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference gives true at once, without calling any slot engine.
        boolean equals = this == o;
        if (!equals && (o instanceof EquipmentCapabilityAndStatus)) {
            // Subclass instances pass the instanceof test too; the comparison then covers only the
            // 42 slots declared here.
            EquipmentCapabilityAndStatus that = (EquipmentCapabilityAndStatus) o;
            // Slots are compared in declaration order and the && chain stops at the first
            // mismatch; for example if _gbas differs, none of the other 41 engines is called. Each
            // engine receives both values, either of which may be null, plus the shared context.
            equals = Engine.instance._gbas.deepEquals(this._gbas, that._gbas, context) && Engine.instance._lpv.deepEquals(this._lpv, that._lpv, context) && Engine.instance._loranC.deepEquals(this._loranC, that._loranC, context) && Engine.instance._dme.deepEquals(this._dme, that._dme, context) && Engine.instance._fmcWprAcars.deepEquals(this._fmcWprAcars, that._fmcWprAcars, context) && Engine.instance._dFisAcars.deepEquals(this._dFisAcars, that._dFisAcars, context) && Engine.instance._pdcAcars.deepEquals(this._pdcAcars, that._pdcAcars, context) && Engine.instance._adf.deepEquals(this._adf, that._adf, context) && Engine.instance._gnss.deepEquals(this._gnss, that._gnss, context) && Engine.instance._hfRtf.deepEquals(this._hfRtf, that._hfRtf, context) && Engine.instance._inertialNavigation.deepEquals(this._inertialNavigation, that._inertialNavigation, context) && Engine.instance._cpdlcAtnVdl2.deepEquals(this._cpdlcAtnVdl2, that._cpdlcAtnVdl2, context) && Engine.instance._cpdlcFans1aHfdl.deepEquals(this._cpdlcFans1aHfdl, that._cpdlcFans1aHfdl, context) && Engine.instance._cpdlcFans1aVdlA.deepEquals(this._cpdlcFans1aVdlA, that._cpdlcFans1aVdlA, context) && Engine.instance._cpdlcFans1aVdl2.deepEquals(this._cpdlcFans1aVdl2, that._cpdlcFans1aVdl2, context) && Engine.instance._cpdlcFansInmarsat.deepEquals(this._cpdlcFansInmarsat, that._cpdlcFansInmarsat, context) && Engine.instance._cpdlcFansMtsat.deepEquals(this._cpdlcFansMtsat, that._cpdlcFansMtsat, context) && Engine.instance._cpdlcFansIridium.deepEquals(this._cpdlcFansIridium, that._cpdlcFansIridium, context) && Engine.instance._mls.deepEquals(this._mls, that._mls, context) && Engine.instance._ils.deepEquals(this._ils, that._ils, context) && Engine.instance._AtcRtfInmarsat.deepEquals(this._AtcRtfInmarsat, that._AtcRtfInmarsat, context) && Engine.instance._AtcRtfMtsat.deepEquals(this._AtcRtfMtsat, that._AtcRtfMtsat, context) && Engine.instance._AtcRtfIridium.deepEquals(this._AtcRtfIridium, that._AtcRtfIridium, context) && Engine.instance._vor.deepEquals(this._vor, that._vor, context) && Engine.instance._reservedRcp1.deepEquals(this._reservedRcp1, that._reservedRcp1, context) && Engine.instance._reservedRcp2.deepEquals(this._reservedRcp2, that._reservedRcp2, context) && Engine.instance._reservedRcp3.deepEquals(this._reservedRcp3, that._reservedRcp3, context) && Engine.instance._reservedRcp4.deepEquals(this._reservedRcp4, that._reservedRcp4, context) && Engine.instance._reservedRcp5.deepEquals(this._reservedRcp5, that._reservedRcp5, context) && Engine.instance._reservedRcp6.deepEquals(this._reservedRcp6, that._reservedRcp6, context) && Engine.instance._reservedRcp7.deepEquals(this._reservedRcp7, that._reservedRcp7, context) && Engine.instance._reservedRcp8.deepEquals(this._reservedRcp8, that._reservedRcp8, context) && Engine.instance._reservedRcp9.deepEquals(this._reservedRcp9, that._reservedRcp9, context) && Engine.instance._pbnApproved.deepEquals(this._pbnApproved, that._pbnApproved, context) && Engine.instance._standardEquipment.deepEquals(this._standardEquipment, that._standardEquipment, context) && Engine.instance._tacan.deepEquals(this._tacan, that._tacan, context) && Engine.instance._uhfRtf.deepEquals(this._uhfRtf, that._uhfRtf, context) && Engine.instance._vhfRtf.deepEquals(this._vhfRtf, that._vhfRtf, context) && Engine.instance._rvsmApproved.deepEquals(this._rvsmApproved, that._rvsmApproved, context) && Engine.instance._mnpsApproved.deepEquals(this._mnpsApproved, that._mnpsApproved, context) && Engine.instance._vhf833.deepEquals(this._vhf833, that._vhf833, context) && Engine.instance._other.deepEquals(this._other, that._other, context);
        }
        // A null o arrives here with false, because instanceof fails for null and null is never
        // this.
        return equals;
    }

    /**
     * Marks this object visited before validating it, so a path that leads back to the same object
     * during validateClass gets the stored details from the context instead of recursing. When
     * done, the result is stored against this object, and later visits in the same context return
     * it without new work.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit in the same context, direct or through a cycle, returns whatever the
        // context holds for this object.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Must come before validateClass; marking afterwards would let a cycle back to this
            // object recurse without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // Called whatever error holds, null included, so the context has an entry for this
            // object after the first visit.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines a class-level version check with the per-slot errors into one
     * ClassTypeValidationError through ClassTypeEngine.add. It is protected, so a subclass can
     * extend the checks while keeping the visited handling in validate.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // When isSupportedBy rejects the version, a class-level error is created holding the
        // version in the form format(3) returns; otherwise error stays null and only slot errors
        // can contribute.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Slot validation runs even when the version was rejected, so both kinds of error reach
        // ClassTypeEngine.add together.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class adds no element-level or keyed errors, so those two inputs to
        // ClassTypeEngine.add are null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // TYPE_ID is passed so the combined error names this type; what comes back when every
        // input is null is decided by ClassTypeEngine.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates every slot; unlike deepEquals there is no early stop, so all 42 engines run on
     * each call.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starting accumulator for the innermost add; each AttributeEngine.add receives what has
        // built up so far and returns the value to pass outward.
        List<AttributeValidationError> errors = null;
        // The nested calls evaluate from the inside out: _gbas is validated first and _other last,
        // and each result is folded into the running value by the add wrapped around it. To add a
        // slot, wrap one more add around the chain and pass that slot engine's validate result.
        return AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(errors, Engine.instance._gbas.validate(this._gbas, context, version)), Engine.instance._lpv.validate(this._lpv, context, version)), Engine.instance._loranC.validate(this._loranC, context, version)), Engine.instance._dme.validate(this._dme, context, version)), Engine.instance._fmcWprAcars.validate(this._fmcWprAcars, context, version)), Engine.instance._dFisAcars.validate(this._dFisAcars, context, version)), Engine.instance._pdcAcars.validate(this._pdcAcars, context, version)), Engine.instance._adf.validate(this._adf, context, version)), Engine.instance._gnss.validate(this._gnss, context, version)), Engine.instance._hfRtf.validate(this._hfRtf, context, version)), Engine.instance._inertialNavigation.validate(this._inertialNavigation, context, version)), Engine.instance._cpdlcAtnVdl2.validate(this._cpdlcAtnVdl2, context, version)), Engine.instance._cpdlcFans1aHfdl.validate(this._cpdlcFans1aHfdl, context, version)), Engine.instance._cpdlcFans1aVdlA.validate(this._cpdlcFans1aVdlA, context, version)), Engine.instance._cpdlcFans1aVdl2.validate(this._cpdlcFans1aVdl2, context, version)), Engine.instance._cpdlcFansInmarsat.validate(this._cpdlcFansInmarsat, context, version)), Engine.instance._cpdlcFansMtsat.validate(this._cpdlcFansMtsat, context, version)), Engine.instance._cpdlcFansIridium.validate(this._cpdlcFansIridium, context, version)), Engine.instance._mls.validate(this._mls, context, version)), Engine.instance._ils.validate(this._ils, context, version)), Engine.instance._AtcRtfInmarsat.validate(this._AtcRtfInmarsat, context, version)), Engine.instance._AtcRtfMtsat.validate(this._AtcRtfMtsat, context, version)), Engine.instance._AtcRtfIridium.validate(this._AtcRtfIridium, context, version)), Engine.instance._vor.validate(this._vor, context, version)), Engine.instance._reservedRcp1.validate(this._reservedRcp1, context, version)), Engine.instance._reservedRcp2.validate(this._reservedRcp2, context, version)), Engine.instance._reservedRcp3.validate(this._reservedRcp3, context, version)), Engine.instance._reservedRcp4.validate(this._reservedRcp4, context, version)), Engine.instance._reservedRcp5.validate(this._reservedRcp5, context, version)), Engine.instance._reservedRcp6.validate(this._reservedRcp6, context, version)), Engine.instance._reservedRcp7.validate(this._reservedRcp7, context, version)), Engine.instance._reservedRcp8.validate(this._reservedRcp8, context, version)), Engine.instance._reservedRcp9.validate(this._reservedRcp9, context, version)), Engine.instance._pbnApproved.validate(this._pbnApproved, context, version)), Engine.instance._standardEquipment.validate(this._standardEquipment, context, version)), Engine.instance._tacan.validate(this._tacan, context, version)), Engine.instance._uhfRtf.validate(this._uhfRtf, context, version)), Engine.instance._vhfRtf.validate(this._vhfRtf, context, version)), Engine.instance._rvsmApproved.validate(this._rvsmApproved, context, version)), Engine.instance._mnpsApproved.validate(this._mnpsApproved, context, version)), Engine.instance._vhf833.validate(this._vhf833, context, version)), Engine.instance._other.validate(this._other, context, version));
    }

    /**
     * Creates the empty target first and fills it afterwards, so the protected deepCopyAttributes
     * can also be used by a subclass that creates its own instance.
     */
    @Override
    public EquipmentCapabilityAndStatus deepCopy(CopyContext context) {
        // The no-argument constructor leaves every slot null until deepCopyAttributes writes it.
        EquipmentCapabilityAndStatus copy = new EquipmentCapabilityAndStatus();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Writes every slot of copy from the matching slot of this through that slot's engine and the
     * shared context. The fields are private, but code in this class may write them on another
     * instance. Each cast to EquipmentStatus throws ClassCastException if an engine hands back a
     * different type.
     */
    protected void deepCopyAttributes(EquipmentCapabilityAndStatus copy, CopyContext context) {
        copy._gbas = (EquipmentStatus) Engine.instance._gbas.deepCopy(this._gbas, context);
        copy._lpv = (EquipmentStatus) Engine.instance._lpv.deepCopy(this._lpv, context);
        copy._loranC = (EquipmentStatus) Engine.instance._loranC.deepCopy(this._loranC, context);
        copy._dme = (EquipmentStatus) Engine.instance._dme.deepCopy(this._dme, context);
        copy._fmcWprAcars = (EquipmentStatus) Engine.instance._fmcWprAcars.deepCopy(this._fmcWprAcars, context);
        copy._dFisAcars = (EquipmentStatus) Engine.instance._dFisAcars.deepCopy(this._dFisAcars, context);
        copy._pdcAcars = (EquipmentStatus) Engine.instance._pdcAcars.deepCopy(this._pdcAcars, context);
        copy._adf = (EquipmentStatus) Engine.instance._adf.deepCopy(this._adf, context);
        copy._gnss = (EquipmentStatus) Engine.instance._gnss.deepCopy(this._gnss, context);
        copy._hfRtf = (EquipmentStatus) Engine.instance._hfRtf.deepCopy(this._hfRtf, context);
        copy._inertialNavigation = (EquipmentStatus) Engine.instance._inertialNavigation.deepCopy(this._inertialNavigation, context);
        copy._cpdlcAtnVdl2 = (EquipmentStatus) Engine.instance._cpdlcAtnVdl2.deepCopy(this._cpdlcAtnVdl2, context);
        copy._cpdlcFans1aHfdl = (EquipmentStatus) Engine.instance._cpdlcFans1aHfdl.deepCopy(this._cpdlcFans1aHfdl, context);
        copy._cpdlcFans1aVdlA = (EquipmentStatus) Engine.instance._cpdlcFans1aVdlA.deepCopy(this._cpdlcFans1aVdlA, context);
        copy._cpdlcFans1aVdl2 = (EquipmentStatus) Engine.instance._cpdlcFans1aVdl2.deepCopy(this._cpdlcFans1aVdl2, context);
        copy._cpdlcFansInmarsat = (EquipmentStatus) Engine.instance._cpdlcFansInmarsat.deepCopy(this._cpdlcFansInmarsat, context);
        copy._cpdlcFansMtsat = (EquipmentStatus) Engine.instance._cpdlcFansMtsat.deepCopy(this._cpdlcFansMtsat, context);
        copy._cpdlcFansIridium = (EquipmentStatus) Engine.instance._cpdlcFansIridium.deepCopy(this._cpdlcFansIridium, context);
        copy._mls = (EquipmentStatus) Engine.instance._mls.deepCopy(this._mls, context);
        copy._ils = (EquipmentStatus) Engine.instance._ils.deepCopy(this._ils, context);
        copy._AtcRtfInmarsat = (EquipmentStatus) Engine.instance._AtcRtfInmarsat.deepCopy(this._AtcRtfInmarsat, context);
        copy._AtcRtfMtsat = (EquipmentStatus) Engine.instance._AtcRtfMtsat.deepCopy(this._AtcRtfMtsat, context);
        copy._AtcRtfIridium = (EquipmentStatus) Engine.instance._AtcRtfIridium.deepCopy(this._AtcRtfIridium, context);
        copy._vor = (EquipmentStatus) Engine.instance._vor.deepCopy(this._vor, context);
        copy._reservedRcp1 = (EquipmentStatus) Engine.instance._reservedRcp1.deepCopy(this._reservedRcp1, context);
        copy._reservedRcp2 = (EquipmentStatus) Engine.instance._reservedRcp2.deepCopy(this._reservedRcp2, context);
        copy._reservedRcp3 = (EquipmentStatus) Engine.instance._reservedRcp3.deepCopy(this._reservedRcp3, context);
        copy._reservedRcp4 = (EquipmentStatus) Engine.instance._reservedRcp4.deepCopy(this._reservedRcp4, context);
        copy._reservedRcp5 = (EquipmentStatus) Engine.instance._reservedRcp5.deepCopy(this._reservedRcp5, context);
        copy._reservedRcp6 = (EquipmentStatus) Engine.instance._reservedRcp6.deepCopy(this._reservedRcp6, context);
        copy._reservedRcp7 = (EquipmentStatus) Engine.instance._reservedRcp7.deepCopy(this._reservedRcp7, context);
        copy._reservedRcp8 = (EquipmentStatus) Engine.instance._reservedRcp8.deepCopy(this._reservedRcp8, context);
        copy._reservedRcp9 = (EquipmentStatus) Engine.instance._reservedRcp9.deepCopy(this._reservedRcp9, context);
        copy._pbnApproved = (EquipmentStatus) Engine.instance._pbnApproved.deepCopy(this._pbnApproved, context);
        copy._standardEquipment = (EquipmentStatus) Engine.instance._standardEquipment.deepCopy(this._standardEquipment, context);
        copy._tacan = (EquipmentStatus) Engine.instance._tacan.deepCopy(this._tacan, context);
        copy._uhfRtf = (EquipmentStatus) Engine.instance._uhfRtf.deepCopy(this._uhfRtf, context);
        copy._vhfRtf = (EquipmentStatus) Engine.instance._vhfRtf.deepCopy(this._vhfRtf, context);
        copy._rvsmApproved = (EquipmentStatus) Engine.instance._rvsmApproved.deepCopy(this._rvsmApproved, context);
        copy._mnpsApproved = (EquipmentStatus) Engine.instance._mnpsApproved.deepCopy(this._mnpsApproved, context);
        copy._vhf833 = (EquipmentStatus) Engine.instance._vhf833.deepCopy(this._vhf833, context);
        // Last slot; a slot missing from this method would stay null in every copy while the
        // original keeps its value.
        copy._other = (EquipmentStatus) Engine.instance._other.deepCopy(this._other, context);
    }

    /**
     * Diffs this against o and returns null when no difference is reported. The pair of this and o
     * is the memo key, so diffing the same two objects again in one context returns the first
     * delta, and a cycle that reaches the pair again stops at the visited check.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            // Reuse path: returns what the context holds for this pair, with no comparison done.
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked before deltaAttributes runs, so nested diffs that come back to the same pair
            // take the reuse path instead of recursing.
            context.setVisited(identityPair);
            // A null o gives a delta carrying only a null marker, left FALSE for this side and
            // right TRUE for the missing side; no slots are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Reached only with matching type ids; the cast assumes that means this class and
                // fails with ClassCastException for an object of another class that reports the
                // same id.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((EquipmentCapabilityAndStatus) o, context);
                // When deltaAttributes returns null, delta stays null and the method returns null
                // for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    // Only deltas built from slot differences carry the type id; the null and
                    // mismatch deltas carry their own markers instead.
                    delta.setTypeId(typeId());
                    // The list is copied into an array of exactly its size, keeping the order
                    // deltaAttributes built.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored; setVisitedDetails is never called with null.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Builds the slot deltas in declaration order. With no class policy every slot is diffed with
     * its engine's default rule; with a policy, only the slots the policy names are diffed, each
     * with the TypeDeltaAlgorithm the policy gives for it.
     */
    protected List<AttributeDelta> deltaAttributes(EquipmentCapabilityAndStatus that, DeltaContext context) {
        // Returned as is to delta, which treats null as no difference and builds nothing.
        List<AttributeDelta> deltas = null;
        // The class-level policy is looked up by TYPE_ID. Renaming TYPE_ID silently disconnects
        // any policy registered under the old id, and the full comparison in the null branch runs
        // instead.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // No policy: all 42 slots are diffed through the three-argument delta, nested so _gbas
            // runs first and _other last, each result folded in by the add around it.
            deltas = AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(AttributeEngine.add(deltas, Engine.instance._gbas.delta(this._gbas, that._gbas, context)), Engine.instance._lpv.delta(this._lpv, that._lpv, context)), Engine.instance._loranC.delta(this._loranC, that._loranC, context)), Engine.instance._dme.delta(this._dme, that._dme, context)), Engine.instance._fmcWprAcars.delta(this._fmcWprAcars, that._fmcWprAcars, context)), Engine.instance._dFisAcars.delta(this._dFisAcars, that._dFisAcars, context)), Engine.instance._pdcAcars.delta(this._pdcAcars, that._pdcAcars, context)), Engine.instance._adf.delta(this._adf, that._adf, context)), Engine.instance._gnss.delta(this._gnss, that._gnss, context)), Engine.instance._hfRtf.delta(this._hfRtf, that._hfRtf, context)), Engine.instance._inertialNavigation.delta(this._inertialNavigation, that._inertialNavigation, context)), Engine.instance._cpdlcAtnVdl2.delta(this._cpdlcAtnVdl2, that._cpdlcAtnVdl2, context)), Engine.instance._cpdlcFans1aHfdl.delta(this._cpdlcFans1aHfdl, that._cpdlcFans1aHfdl, context)), Engine.instance._cpdlcFans1aVdlA.delta(this._cpdlcFans1aVdlA, that._cpdlcFans1aVdlA, context)), Engine.instance._cpdlcFans1aVdl2.delta(this._cpdlcFans1aVdl2, that._cpdlcFans1aVdl2, context)), Engine.instance._cpdlcFansInmarsat.delta(this._cpdlcFansInmarsat, that._cpdlcFansInmarsat, context)), Engine.instance._cpdlcFansMtsat.delta(this._cpdlcFansMtsat, that._cpdlcFansMtsat, context)), Engine.instance._cpdlcFansIridium.delta(this._cpdlcFansIridium, that._cpdlcFansIridium, context)), Engine.instance._mls.delta(this._mls, that._mls, context)), Engine.instance._ils.delta(this._ils, that._ils, context)), Engine.instance._AtcRtfInmarsat.delta(this._AtcRtfInmarsat, that._AtcRtfInmarsat, context)), Engine.instance._AtcRtfMtsat.delta(this._AtcRtfMtsat, that._AtcRtfMtsat, context)), Engine.instance._AtcRtfIridium.delta(this._AtcRtfIridium, that._AtcRtfIridium, context)), Engine.instance._vor.delta(this._vor, that._vor, context)), Engine.instance._reservedRcp1.delta(this._reservedRcp1, that._reservedRcp1, context)), Engine.instance._reservedRcp2.delta(this._reservedRcp2, that._reservedRcp2, context)), Engine.instance._reservedRcp3.delta(this._reservedRcp3, that._reservedRcp3, context)), Engine.instance._reservedRcp4.delta(this._reservedRcp4, that._reservedRcp4, context)), Engine.instance._reservedRcp5.delta(this._reservedRcp5, that._reservedRcp5, context)), Engine.instance._reservedRcp6.delta(this._reservedRcp6, that._reservedRcp6, context)), Engine.instance._reservedRcp7.delta(this._reservedRcp7, that._reservedRcp7, context)), Engine.instance._reservedRcp8.delta(this._reservedRcp8, that._reservedRcp8, context)), Engine.instance._reservedRcp9.delta(this._reservedRcp9, that._reservedRcp9, context)), Engine.instance._pbnApproved.delta(this._pbnApproved, that._pbnApproved, context)), Engine.instance._standardEquipment.delta(this._standardEquipment, that._standardEquipment, context)), Engine.instance._tacan.delta(this._tacan, that._tacan, context)), Engine.instance._uhfRtf.delta(this._uhfRtf, that._uhfRtf, context)), Engine.instance._vhfRtf.delta(this._vhfRtf, that._vhfRtf, context)), Engine.instance._rvsmApproved.delta(this._rvsmApproved, that._rvsmApproved, context)), Engine.instance._mnpsApproved.delta(this._mnpsApproved, that._mnpsApproved, context)), Engine.instance._vhf833.delta(this._vhf833, that._vhf833, context)), Engine.instance._other.delta(this._other, that._other, context));
        } else {
            // Policy mode: a slot is diffed only if the policy contains its Attributes constant;
            // for example a policy naming just gbas and vhf833 yields deltas for those two at
            // most, and changes in every other slot go unreported.
            if (classPolicy.containsAttribute(Attributes.gbas)) {
                // The algorithm is looked up per slot, so one policy can treat slots differently;
                // it goes to the four-argument delta overload.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.gbas);
                deltas = AttributeEngine.add(deltas, Engine.instance._gbas.delta(this._gbas, that._gbas, algorithm, context));
            }
            // Each block repeats the same test, lookup and diff for one slot with its own numbered
            // local; block order, not the order inside the policy, fixes the order of the
            // resulting list.
            if (classPolicy.containsAttribute(Attributes.lpv)) {
                TypeDeltaAlgorithm algorithm2 = classPolicy.getTypeDeltaAlgorithm(Attributes.lpv);
                deltas = AttributeEngine.add(deltas, Engine.instance._lpv.delta(this._lpv, that._lpv, algorithm2, context));
            }
            if (classPolicy.containsAttribute(Attributes.loranC)) {
                TypeDeltaAlgorithm algorithm3 = classPolicy.getTypeDeltaAlgorithm(Attributes.loranC);
                deltas = AttributeEngine.add(deltas, Engine.instance._loranC.delta(this._loranC, that._loranC, algorithm3, context));
            }
            if (classPolicy.containsAttribute(Attributes.dme)) {
                TypeDeltaAlgorithm algorithm4 = classPolicy.getTypeDeltaAlgorithm(Attributes.dme);
                deltas = AttributeEngine.add(deltas, Engine.instance._dme.delta(this._dme, that._dme, algorithm4, context));
            }
            if (classPolicy.containsAttribute(Attributes.fmcWprAcars)) {
                TypeDeltaAlgorithm algorithm5 = classPolicy.getTypeDeltaAlgorithm(Attributes.fmcWprAcars);
                deltas = AttributeEngine.add(deltas, Engine.instance._fmcWprAcars.delta(this._fmcWprAcars, that._fmcWprAcars, algorithm5, context));
            }
            if (classPolicy.containsAttribute(Attributes.dFisAcars)) {
                TypeDeltaAlgorithm algorithm6 = classPolicy.getTypeDeltaAlgorithm(Attributes.dFisAcars);
                deltas = AttributeEngine.add(deltas, Engine.instance._dFisAcars.delta(this._dFisAcars, that._dFisAcars, algorithm6, context));
            }
            if (classPolicy.containsAttribute(Attributes.pdcAcars)) {
                TypeDeltaAlgorithm algorithm7 = classPolicy.getTypeDeltaAlgorithm(Attributes.pdcAcars);
                deltas = AttributeEngine.add(deltas, Engine.instance._pdcAcars.delta(this._pdcAcars, that._pdcAcars, algorithm7, context));
            }
            if (classPolicy.containsAttribute(Attributes.adf)) {
                TypeDeltaAlgorithm algorithm8 = classPolicy.getTypeDeltaAlgorithm(Attributes.adf);
                deltas = AttributeEngine.add(deltas, Engine.instance._adf.delta(this._adf, that._adf, algorithm8, context));
            }
            if (classPolicy.containsAttribute(Attributes.gnss)) {
                TypeDeltaAlgorithm algorithm9 = classPolicy.getTypeDeltaAlgorithm(Attributes.gnss);
                deltas = AttributeEngine.add(deltas, Engine.instance._gnss.delta(this._gnss, that._gnss, algorithm9, context));
            }
            if (classPolicy.containsAttribute(Attributes.hfRtf)) {
                TypeDeltaAlgorithm algorithm10 = classPolicy.getTypeDeltaAlgorithm(Attributes.hfRtf);
                deltas = AttributeEngine.add(deltas, Engine.instance._hfRtf.delta(this._hfRtf, that._hfRtf, algorithm10, context));
            }
            if (classPolicy.containsAttribute(Attributes.inertialNavigation)) {
                TypeDeltaAlgorithm algorithm11 = classPolicy.getTypeDeltaAlgorithm(Attributes.inertialNavigation);
                deltas = AttributeEngine.add(deltas, Engine.instance._inertialNavigation.delta(this._inertialNavigation, that._inertialNavigation, algorithm11, context));
            }
            if (classPolicy.containsAttribute(Attributes.cpdlcAtnVdl2)) {
                TypeDeltaAlgorithm algorithm12 = classPolicy.getTypeDeltaAlgorithm(Attributes.cpdlcAtnVdl2);
                deltas = AttributeEngine.add(deltas, Engine.instance._cpdlcAtnVdl2.delta(this._cpdlcAtnVdl2, that._cpdlcAtnVdl2, algorithm12, context));
            }
            if (classPolicy.containsAttribute(Attributes.cpdlcFans1aHfdl)) {
                TypeDeltaAlgorithm algorithm13 = classPolicy.getTypeDeltaAlgorithm(Attributes.cpdlcFans1aHfdl);
                deltas = AttributeEngine.add(deltas, Engine.instance._cpdlcFans1aHfdl.delta(this._cpdlcFans1aHfdl, that._cpdlcFans1aHfdl, algorithm13, context));
            }
            if (classPolicy.containsAttribute(Attributes.cpdlcFans1aVdlA)) {
                TypeDeltaAlgorithm algorithm14 = classPolicy.getTypeDeltaAlgorithm(Attributes.cpdlcFans1aVdlA);
                deltas = AttributeEngine.add(deltas, Engine.instance._cpdlcFans1aVdlA.delta(this._cpdlcFans1aVdlA, that._cpdlcFans1aVdlA, algorithm14, context));
            }
            if (classPolicy.containsAttribute(Attributes.cpdlcFans1aVdl2)) {
                TypeDeltaAlgorithm algorithm15 = classPolicy.getTypeDeltaAlgorithm(Attributes.cpdlcFans1aVdl2);
                deltas = AttributeEngine.add(deltas, Engine.instance._cpdlcFans1aVdl2.delta(this._cpdlcFans1aVdl2, that._cpdlcFans1aVdl2, algorithm15, context));
            }
            if (classPolicy.containsAttribute(Attributes.cpdlcFansInmarsat)) {
                TypeDeltaAlgorithm algorithm16 = classPolicy.getTypeDeltaAlgorithm(Attributes.cpdlcFansInmarsat);
                deltas = AttributeEngine.add(deltas, Engine.instance._cpdlcFansInmarsat.delta(this._cpdlcFansInmarsat, that._cpdlcFansInmarsat, algorithm16, context));
            }
            if (classPolicy.containsAttribute(Attributes.cpdlcFansMtsat)) {
                TypeDeltaAlgorithm algorithm17 = classPolicy.getTypeDeltaAlgorithm(Attributes.cpdlcFansMtsat);
                deltas = AttributeEngine.add(deltas, Engine.instance._cpdlcFansMtsat.delta(this._cpdlcFansMtsat, that._cpdlcFansMtsat, algorithm17, context));
            }
            if (classPolicy.containsAttribute(Attributes.cpdlcFansIridium)) {
                TypeDeltaAlgorithm algorithm18 = classPolicy.getTypeDeltaAlgorithm(Attributes.cpdlcFansIridium);
                deltas = AttributeEngine.add(deltas, Engine.instance._cpdlcFansIridium.delta(this._cpdlcFansIridium, that._cpdlcFansIridium, algorithm18, context));
            }
            if (classPolicy.containsAttribute(Attributes.mls)) {
                TypeDeltaAlgorithm algorithm19 = classPolicy.getTypeDeltaAlgorithm(Attributes.mls);
                deltas = AttributeEngine.add(deltas, Engine.instance._mls.delta(this._mls, that._mls, algorithm19, context));
            }
            if (classPolicy.containsAttribute(Attributes.ils)) {
                TypeDeltaAlgorithm algorithm20 = classPolicy.getTypeDeltaAlgorithm(Attributes.ils);
                deltas = AttributeEngine.add(deltas, Engine.instance._ils.delta(this._ils, that._ils, algorithm20, context));
            }
            if (classPolicy.containsAttribute(Attributes.AtcRtfInmarsat)) {
                TypeDeltaAlgorithm algorithm21 = classPolicy.getTypeDeltaAlgorithm(Attributes.AtcRtfInmarsat);
                deltas = AttributeEngine.add(deltas, Engine.instance._AtcRtfInmarsat.delta(this._AtcRtfInmarsat, that._AtcRtfInmarsat, algorithm21, context));
            }
            if (classPolicy.containsAttribute(Attributes.AtcRtfMtsat)) {
                TypeDeltaAlgorithm algorithm22 = classPolicy.getTypeDeltaAlgorithm(Attributes.AtcRtfMtsat);
                deltas = AttributeEngine.add(deltas, Engine.instance._AtcRtfMtsat.delta(this._AtcRtfMtsat, that._AtcRtfMtsat, algorithm22, context));
            }
            if (classPolicy.containsAttribute(Attributes.AtcRtfIridium)) {
                TypeDeltaAlgorithm algorithm23 = classPolicy.getTypeDeltaAlgorithm(Attributes.AtcRtfIridium);
                deltas = AttributeEngine.add(deltas, Engine.instance._AtcRtfIridium.delta(this._AtcRtfIridium, that._AtcRtfIridium, algorithm23, context));
            }
            if (classPolicy.containsAttribute(Attributes.vor)) {
                TypeDeltaAlgorithm algorithm24 = classPolicy.getTypeDeltaAlgorithm(Attributes.vor);
                deltas = AttributeEngine.add(deltas, Engine.instance._vor.delta(this._vor, that._vor, algorithm24, context));
            }
            // Under a policy, reserved slots are diffed only when named explicitly, like every
            // other slot.
            if (classPolicy.containsAttribute(Attributes.reservedRcp1)) {
                TypeDeltaAlgorithm algorithm25 = classPolicy.getTypeDeltaAlgorithm(Attributes.reservedRcp1);
                deltas = AttributeEngine.add(deltas, Engine.instance._reservedRcp1.delta(this._reservedRcp1, that._reservedRcp1, algorithm25, context));
            }
            if (classPolicy.containsAttribute(Attributes.reservedRcp2)) {
                TypeDeltaAlgorithm algorithm26 = classPolicy.getTypeDeltaAlgorithm(Attributes.reservedRcp2);
                deltas = AttributeEngine.add(deltas, Engine.instance._reservedRcp2.delta(this._reservedRcp2, that._reservedRcp2, algorithm26, context));
            }
            if (classPolicy.containsAttribute(Attributes.reservedRcp3)) {
                TypeDeltaAlgorithm algorithm27 = classPolicy.getTypeDeltaAlgorithm(Attributes.reservedRcp3);
                deltas = AttributeEngine.add(deltas, Engine.instance._reservedRcp3.delta(this._reservedRcp3, that._reservedRcp3, algorithm27, context));
            }
            if (classPolicy.containsAttribute(Attributes.reservedRcp4)) {
                TypeDeltaAlgorithm algorithm28 = classPolicy.getTypeDeltaAlgorithm(Attributes.reservedRcp4);
                deltas = AttributeEngine.add(deltas, Engine.instance._reservedRcp4.delta(this._reservedRcp4, that._reservedRcp4, algorithm28, context));
            }
            if (classPolicy.containsAttribute(Attributes.reservedRcp5)) {
                TypeDeltaAlgorithm algorithm29 = classPolicy.getTypeDeltaAlgorithm(Attributes.reservedRcp5);
                deltas = AttributeEngine.add(deltas, Engine.instance._reservedRcp5.delta(this._reservedRcp5, that._reservedRcp5, algorithm29, context));
            }
            if (classPolicy.containsAttribute(Attributes.reservedRcp6)) {
                TypeDeltaAlgorithm algorithm30 = classPolicy.getTypeDeltaAlgorithm(Attributes.reservedRcp6);
                deltas = AttributeEngine.add(deltas, Engine.instance._reservedRcp6.delta(this._reservedRcp6, that._reservedRcp6, algorithm30, context));
            }
            if (classPolicy.containsAttribute(Attributes.reservedRcp7)) {
                TypeDeltaAlgorithm algorithm31 = classPolicy.getTypeDeltaAlgorithm(Attributes.reservedRcp7);
                deltas = AttributeEngine.add(deltas, Engine.instance._reservedRcp7.delta(this._reservedRcp7, that._reservedRcp7, algorithm31, context));
            }
            if (classPolicy.containsAttribute(Attributes.reservedRcp8)) {
                TypeDeltaAlgorithm algorithm32 = classPolicy.getTypeDeltaAlgorithm(Attributes.reservedRcp8);
                deltas = AttributeEngine.add(deltas, Engine.instance._reservedRcp8.delta(this._reservedRcp8, that._reservedRcp8, algorithm32, context));
            }
            if (classPolicy.containsAttribute(Attributes.reservedRcp9)) {
                TypeDeltaAlgorithm algorithm33 = classPolicy.getTypeDeltaAlgorithm(Attributes.reservedRcp9);
                deltas = AttributeEngine.add(deltas, Engine.instance._reservedRcp9.delta(this._reservedRcp9, that._reservedRcp9, algorithm33, context));
            }
            if (classPolicy.containsAttribute(Attributes.pbnApproved)) {
                TypeDeltaAlgorithm algorithm34 = classPolicy.getTypeDeltaAlgorithm(Attributes.pbnApproved);
                deltas = AttributeEngine.add(deltas, Engine.instance._pbnApproved.delta(this._pbnApproved, that._pbnApproved, algorithm34, context));
            }
            if (classPolicy.containsAttribute(Attributes.standardEquipment)) {
                TypeDeltaAlgorithm algorithm35 = classPolicy.getTypeDeltaAlgorithm(Attributes.standardEquipment);
                deltas = AttributeEngine.add(deltas, Engine.instance._standardEquipment.delta(this._standardEquipment, that._standardEquipment, algorithm35, context));
            }
            if (classPolicy.containsAttribute(Attributes.tacan)) {
                TypeDeltaAlgorithm algorithm36 = classPolicy.getTypeDeltaAlgorithm(Attributes.tacan);
                deltas = AttributeEngine.add(deltas, Engine.instance._tacan.delta(this._tacan, that._tacan, algorithm36, context));
            }
            if (classPolicy.containsAttribute(Attributes.uhfRtf)) {
                TypeDeltaAlgorithm algorithm37 = classPolicy.getTypeDeltaAlgorithm(Attributes.uhfRtf);
                deltas = AttributeEngine.add(deltas, Engine.instance._uhfRtf.delta(this._uhfRtf, that._uhfRtf, algorithm37, context));
            }
            if (classPolicy.containsAttribute(Attributes.vhfRtf)) {
                TypeDeltaAlgorithm algorithm38 = classPolicy.getTypeDeltaAlgorithm(Attributes.vhfRtf);
                deltas = AttributeEngine.add(deltas, Engine.instance._vhfRtf.delta(this._vhfRtf, that._vhfRtf, algorithm38, context));
            }
            if (classPolicy.containsAttribute(Attributes.rvsmApproved)) {
                TypeDeltaAlgorithm algorithm39 = classPolicy.getTypeDeltaAlgorithm(Attributes.rvsmApproved);
                deltas = AttributeEngine.add(deltas, Engine.instance._rvsmApproved.delta(this._rvsmApproved, that._rvsmApproved, algorithm39, context));
            }
            if (classPolicy.containsAttribute(Attributes.mnpsApproved)) {
                TypeDeltaAlgorithm algorithm40 = classPolicy.getTypeDeltaAlgorithm(Attributes.mnpsApproved);
                deltas = AttributeEngine.add(deltas, Engine.instance._mnpsApproved.delta(this._mnpsApproved, that._mnpsApproved, algorithm40, context));
            }
            if (classPolicy.containsAttribute(Attributes.vhf833)) {
                TypeDeltaAlgorithm algorithm41 = classPolicy.getTypeDeltaAlgorithm(Attributes.vhf833);
                deltas = AttributeEngine.add(deltas, Engine.instance._vhf833.delta(this._vhf833, that._vhf833, algorithm41, context));
            }
            // Last block, so a delta for this slot is added after those of all earlier slots.
            if (classPolicy.containsAttribute(Attributes.other)) {
                TypeDeltaAlgorithm algorithm42 = classPolicy.getTypeDeltaAlgorithm(Attributes.other);
                deltas = AttributeEngine.add(deltas, Engine.instance._other.delta(this._other, that._other, algorithm42, context));
            }
        }
        // A null return tells delta to build nothing for this pair.
        return deltas;
    }

    /**
     * Accepts every version, so validateClass never creates the unsupported-version error for this
     * class unless a subclass overrides this method.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Describes the class to the engine framework: it holds one AttributeEngine per slot, which
     * the outer class's methods reach through Engine.instance for equality, validation, copying
     * and diffing, and it creates empty instances through create.
     */
    public static class Engine extends ClassEngine {
        /**
         * Single shared engine created when Engine is initialised; the two false flags passed here
         * are what the framework is told about the class being abstract or final.
         */
        public static final Engine instance = new Engine(EquipmentCapabilityAndStatus.class, false, false);
        /**
         * These fields are public, non-final and null until initialise assigns them; any outer
         * method that runs before then throws NullPointerException at the first slot engine it
         * calls.
         */
        public AttributeEngine<Attributes> _gbas;
        public AttributeEngine<Attributes> _lpv;
        public AttributeEngine<Attributes> _loranC;
        public AttributeEngine<Attributes> _dme;
        public AttributeEngine<Attributes> _fmcWprAcars;
        public AttributeEngine<Attributes> _dFisAcars;
        public AttributeEngine<Attributes> _pdcAcars;
        public AttributeEngine<Attributes> _adf;
        public AttributeEngine<Attributes> _gnss;
        public AttributeEngine<Attributes> _hfRtf;
        public AttributeEngine<Attributes> _inertialNavigation;
        public AttributeEngine<Attributes> _cpdlcAtnVdl2;
        public AttributeEngine<Attributes> _cpdlcFans1aHfdl;
        public AttributeEngine<Attributes> _cpdlcFans1aVdlA;
        public AttributeEngine<Attributes> _cpdlcFans1aVdl2;
        public AttributeEngine<Attributes> _cpdlcFansInmarsat;
        public AttributeEngine<Attributes> _cpdlcFansMtsat;
        public AttributeEngine<Attributes> _cpdlcFansIridium;
        public AttributeEngine<Attributes> _mls;
        public AttributeEngine<Attributes> _ils;
        public AttributeEngine<Attributes> _AtcRtfInmarsat;
        public AttributeEngine<Attributes> _AtcRtfMtsat;
        public AttributeEngine<Attributes> _AtcRtfIridium;
        public AttributeEngine<Attributes> _vor;
        public AttributeEngine<Attributes> _reservedRcp1;
        public AttributeEngine<Attributes> _reservedRcp2;
        public AttributeEngine<Attributes> _reservedRcp3;
        public AttributeEngine<Attributes> _reservedRcp4;
        public AttributeEngine<Attributes> _reservedRcp5;
        public AttributeEngine<Attributes> _reservedRcp6;
        public AttributeEngine<Attributes> _reservedRcp7;
        public AttributeEngine<Attributes> _reservedRcp8;
        public AttributeEngine<Attributes> _reservedRcp9;
        public AttributeEngine<Attributes> _pbnApproved;
        public AttributeEngine<Attributes> _standardEquipment;
        public AttributeEngine<Attributes> _tacan;
        public AttributeEngine<Attributes> _uhfRtf;
        public AttributeEngine<Attributes> _vhfRtf;
        public AttributeEngine<Attributes> _rvsmApproved;
        public AttributeEngine<Attributes> _mnpsApproved;
        public AttributeEngine<Attributes> _vhf833;
        public AttributeEngine<Attributes> _other;

        /**
         * Protected, so only subclasses or the package build engines; the raw Class cast only
         * adapts the argument to the type super expects.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Builds the 42 slot engines after the base class has initialised. Each slot gets its own
         * EnumTypeEngine over EquipmentStatus.Engine.instance and its own empty maps of
         * per-context types and presence, while one affectingContexts set is shared by every slot.
         */
        @Override
        protected void initialise() {
            // The base initialise runs first, before any slot engine exists.
            super.initialise();
            // One set is passed to every AttributeEngine below, so anything one engine adds to it
            // is seen by the other 41, unlike the per-slot maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            // The value type of the slot; each slot gets a new EnumTypeEngine, all wrapping the
            // same EquipmentStatus engine.
            TypeEngine enumTypeEngine = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            // Left empty, so no validation context maps this slot to a different type engine.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts = new HashMap<>();
            // Also left empty, so no presence rule is registered for any validation context.
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality = new HashMap<>();
            // The second argument is true for all 42 slots; the engine stored here is the one
            // deepEquals, validateAttributes, deepCopyAttributes and deltaAttributes use for
            // _gbas.
            this._gbas = new AttributeEngine(Attributes.gbas, true, enumTypeEngine, contexts, optionality, affectingContexts);
            TypeEngine enumTypeEngine2 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts2 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality2 = new HashMap<>();
            this._lpv = new AttributeEngine(Attributes.lpv, true, enumTypeEngine2, contexts2, optionality2, affectingContexts);
            TypeEngine enumTypeEngine3 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts3 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality3 = new HashMap<>();
            this._loranC = new AttributeEngine(Attributes.loranC, true, enumTypeEngine3, contexts3, optionality3, affectingContexts);
            TypeEngine enumTypeEngine4 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts4 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality4 = new HashMap<>();
            this._dme = new AttributeEngine(Attributes.dme, true, enumTypeEngine4, contexts4, optionality4, affectingContexts);
            TypeEngine enumTypeEngine5 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts5 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality5 = new HashMap<>();
            this._fmcWprAcars = new AttributeEngine(Attributes.fmcWprAcars, true, enumTypeEngine5, contexts5, optionality5, affectingContexts);
            TypeEngine enumTypeEngine6 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts6 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality6 = new HashMap<>();
            this._dFisAcars = new AttributeEngine(Attributes.dFisAcars, true, enumTypeEngine6, contexts6, optionality6, affectingContexts);
            TypeEngine enumTypeEngine7 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts7 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality7 = new HashMap<>();
            this._pdcAcars = new AttributeEngine(Attributes.pdcAcars, true, enumTypeEngine7, contexts7, optionality7, affectingContexts);
            TypeEngine enumTypeEngine8 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts8 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality8 = new HashMap<>();
            this._adf = new AttributeEngine(Attributes.adf, true, enumTypeEngine8, contexts8, optionality8, affectingContexts);
            TypeEngine enumTypeEngine9 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts9 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality9 = new HashMap<>();
            this._gnss = new AttributeEngine(Attributes.gnss, true, enumTypeEngine9, contexts9, optionality9, affectingContexts);
            TypeEngine enumTypeEngine10 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts10 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality10 = new HashMap<>();
            this._hfRtf = new AttributeEngine(Attributes.hfRtf, true, enumTypeEngine10, contexts10, optionality10, affectingContexts);
            TypeEngine enumTypeEngine11 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts11 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality11 = new HashMap<>();
            this._inertialNavigation = new AttributeEngine(Attributes.inertialNavigation, true, enumTypeEngine11, contexts11, optionality11, affectingContexts);
            TypeEngine enumTypeEngine12 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts12 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality12 = new HashMap<>();
            this._cpdlcAtnVdl2 = new AttributeEngine(Attributes.cpdlcAtnVdl2, true, enumTypeEngine12, contexts12, optionality12, affectingContexts);
            TypeEngine enumTypeEngine13 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts13 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality13 = new HashMap<>();
            this._cpdlcFans1aHfdl = new AttributeEngine(Attributes.cpdlcFans1aHfdl, true, enumTypeEngine13, contexts13, optionality13, affectingContexts);
            TypeEngine enumTypeEngine14 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts14 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality14 = new HashMap<>();
            this._cpdlcFans1aVdlA = new AttributeEngine(Attributes.cpdlcFans1aVdlA, true, enumTypeEngine14, contexts14, optionality14, affectingContexts);
            TypeEngine enumTypeEngine15 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts15 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality15 = new HashMap<>();
            this._cpdlcFans1aVdl2 = new AttributeEngine(Attributes.cpdlcFans1aVdl2, true, enumTypeEngine15, contexts15, optionality15, affectingContexts);
            TypeEngine enumTypeEngine16 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts16 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality16 = new HashMap<>();
            this._cpdlcFansInmarsat = new AttributeEngine(Attributes.cpdlcFansInmarsat, true, enumTypeEngine16, contexts16, optionality16, affectingContexts);
            TypeEngine enumTypeEngine17 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts17 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality17 = new HashMap<>();
            this._cpdlcFansMtsat = new AttributeEngine(Attributes.cpdlcFansMtsat, true, enumTypeEngine17, contexts17, optionality17, affectingContexts);
            TypeEngine enumTypeEngine18 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts18 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality18 = new HashMap<>();
            this._cpdlcFansIridium = new AttributeEngine(Attributes.cpdlcFansIridium, true, enumTypeEngine18, contexts18, optionality18, affectingContexts);
            TypeEngine enumTypeEngine19 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts19 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality19 = new HashMap<>();
            this._mls = new AttributeEngine(Attributes.mls, true, enumTypeEngine19, contexts19, optionality19, affectingContexts);
            TypeEngine enumTypeEngine20 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts20 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality20 = new HashMap<>();
            this._ils = new AttributeEngine(Attributes.ils, true, enumTypeEngine20, contexts20, optionality20, affectingContexts);
            TypeEngine enumTypeEngine21 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts21 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality21 = new HashMap<>();
            this._AtcRtfInmarsat = new AttributeEngine(Attributes.AtcRtfInmarsat, true, enumTypeEngine21, contexts21, optionality21, affectingContexts);
            TypeEngine enumTypeEngine22 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts22 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality22 = new HashMap<>();
            this._AtcRtfMtsat = new AttributeEngine(Attributes.AtcRtfMtsat, true, enumTypeEngine22, contexts22, optionality22, affectingContexts);
            TypeEngine enumTypeEngine23 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts23 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality23 = new HashMap<>();
            this._AtcRtfIridium = new AttributeEngine(Attributes.AtcRtfIridium, true, enumTypeEngine23, contexts23, optionality23, affectingContexts);
            TypeEngine enumTypeEngine24 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts24 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality24 = new HashMap<>();
            this._vor = new AttributeEngine(Attributes.vor, true, enumTypeEngine24, contexts24, optionality24, affectingContexts);
            TypeEngine enumTypeEngine25 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts25 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality25 = new HashMap<>();
            // Reserved slots are built exactly like the named ones, with the same value type and
            // empty maps.
            this._reservedRcp1 = new AttributeEngine(Attributes.reservedRcp1, true, enumTypeEngine25, contexts25, optionality25, affectingContexts);
            TypeEngine enumTypeEngine26 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts26 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality26 = new HashMap<>();
            this._reservedRcp2 = new AttributeEngine(Attributes.reservedRcp2, true, enumTypeEngine26, contexts26, optionality26, affectingContexts);
            TypeEngine enumTypeEngine27 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts27 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality27 = new HashMap<>();
            this._reservedRcp3 = new AttributeEngine(Attributes.reservedRcp3, true, enumTypeEngine27, contexts27, optionality27, affectingContexts);
            TypeEngine enumTypeEngine28 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts28 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality28 = new HashMap<>();
            this._reservedRcp4 = new AttributeEngine(Attributes.reservedRcp4, true, enumTypeEngine28, contexts28, optionality28, affectingContexts);
            TypeEngine enumTypeEngine29 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts29 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality29 = new HashMap<>();
            this._reservedRcp5 = new AttributeEngine(Attributes.reservedRcp5, true, enumTypeEngine29, contexts29, optionality29, affectingContexts);
            TypeEngine enumTypeEngine30 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts30 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality30 = new HashMap<>();
            this._reservedRcp6 = new AttributeEngine(Attributes.reservedRcp6, true, enumTypeEngine30, contexts30, optionality30, affectingContexts);
            TypeEngine enumTypeEngine31 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts31 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality31 = new HashMap<>();
            this._reservedRcp7 = new AttributeEngine(Attributes.reservedRcp7, true, enumTypeEngine31, contexts31, optionality31, affectingContexts);
            TypeEngine enumTypeEngine32 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts32 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality32 = new HashMap<>();
            this._reservedRcp8 = new AttributeEngine(Attributes.reservedRcp8, true, enumTypeEngine32, contexts32, optionality32, affectingContexts);
            TypeEngine enumTypeEngine33 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts33 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality33 = new HashMap<>();
            this._reservedRcp9 = new AttributeEngine(Attributes.reservedRcp9, true, enumTypeEngine33, contexts33, optionality33, affectingContexts);
            TypeEngine enumTypeEngine34 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts34 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality34 = new HashMap<>();
            this._pbnApproved = new AttributeEngine(Attributes.pbnApproved, true, enumTypeEngine34, contexts34, optionality34, affectingContexts);
            TypeEngine enumTypeEngine35 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts35 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality35 = new HashMap<>();
            this._standardEquipment = new AttributeEngine(Attributes.standardEquipment, true, enumTypeEngine35, contexts35, optionality35, affectingContexts);
            TypeEngine enumTypeEngine36 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts36 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality36 = new HashMap<>();
            this._tacan = new AttributeEngine(Attributes.tacan, true, enumTypeEngine36, contexts36, optionality36, affectingContexts);
            TypeEngine enumTypeEngine37 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts37 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality37 = new HashMap<>();
            this._uhfRtf = new AttributeEngine(Attributes.uhfRtf, true, enumTypeEngine37, contexts37, optionality37, affectingContexts);
            TypeEngine enumTypeEngine38 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts38 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality38 = new HashMap<>();
            this._vhfRtf = new AttributeEngine(Attributes.vhfRtf, true, enumTypeEngine38, contexts38, optionality38, affectingContexts);
            TypeEngine enumTypeEngine39 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts39 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality39 = new HashMap<>();
            this._rvsmApproved = new AttributeEngine(Attributes.rvsmApproved, true, enumTypeEngine39, contexts39, optionality39, affectingContexts);
            TypeEngine enumTypeEngine40 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts40 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality40 = new HashMap<>();
            this._mnpsApproved = new AttributeEngine(Attributes.mnpsApproved, true, enumTypeEngine40, contexts40, optionality40, affectingContexts);
            TypeEngine enumTypeEngine41 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts41 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality41 = new HashMap<>();
            this._vhf833 = new AttributeEngine(Attributes.vhf833, true, enumTypeEngine41, contexts41, optionality41, affectingContexts);
            TypeEngine enumTypeEngine42 = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contexts42 = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality42 = new HashMap<>();
            // Last slot engine; the assignments follow the Attributes order, though none depends
            // on another.
            this._other = new AttributeEngine(Attributes.other, true, enumTypeEngine42, contexts42, optionality42, affectingContexts);
        }

        /**
         * Factory the framework can call for a blank instance; the result has every slot null, the
         * same state deepCopy starts from.
         */
        @Override
        public EquipmentCapabilityAndStatus create() {
            return new EquipmentCapabilityAndStatus();
        }
    }

    /**
     * Names of the 42 slots, in field order. deltaAttributes tests these constants against the
     * class policy and initialise gives each to its AttributeEngine, so renaming one changes the
     * key a policy must use for that slot.
     */
    public enum Attributes implements Versioned {
        gbas,
        lpv,
        loranC,
        dme,
        fmcWprAcars,
        dFisAcars,
        pdcAcars,
        adf,
        gnss,
        hfRtf,
        inertialNavigation,
        cpdlcAtnVdl2,
        cpdlcFans1aHfdl,
        cpdlcFans1aVdlA,
        cpdlcFans1aVdl2,
        cpdlcFansInmarsat,
        cpdlcFansMtsat,
        cpdlcFansIridium,
        mls,
        ils,
        /**
         * Capitalised like its field; a policy must contain this exact constant for the slot to be
         * diffed in policy mode.
         */
        AtcRtfInmarsat,
        AtcRtfMtsat,
        AtcRtfIridium,
        vor,
        /**
         * Reserved constants are ordinary members and can be named in a policy like any other.
         */
        reservedRcp1,
        reservedRcp2,
        reservedRcp3,
        reservedRcp4,
        reservedRcp5,
        reservedRcp6,
        reservedRcp7,
        reservedRcp8,
        reservedRcp9,
        pbnApproved,
        standardEquipment,
        tacan,
        uhfRtf,
        vhfRtf,
        rvsmApproved,
        mnpsApproved,
        vhf833,
        /**
         * Last constant; adding one after it needs matching changes in the outer class and in
         * Engine.
         */
        other;

        /**
         * Every constant accepts every version; none is limited to a version range.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
}
