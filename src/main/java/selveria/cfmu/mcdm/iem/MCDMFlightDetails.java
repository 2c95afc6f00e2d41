/*
 * Holds aerodrome codes, an aircraft id, two nullable primitives and several lists, and gives them
 * deep equality, deep copy, validation and delta, each computed attribute by attribute. Every
 * per-attribute step goes through the matching AttributeEngine field of the singleton nested
 * Engine, whose initialise method builds the type engine for each attribute. Equality, copy,
 * validation and delta each run the superclass step first and then visit the attributes in
 * declaration order. Validation and delta record visited objects in their context, so an object
 * reached again within one run is not processed twice. The primitives iobt and tactId each carry a
 * separate null flag, which getters, copy, equality, validation and delta all take into account.
 */
package selveria.cfmu.mcdm.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.TimeHHMM;
import selveria.cfmu.cua.domain.AerodromeICAOId_DataTypeEngine;
import selveria.cfmu.cua.domain.AircraftId_DataTypeEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MCDMFlightDetails extends MCDMElement {
    private static final long serialVersionUID = 1L;

    /**
     * Key returned by typeId(). It is compared with the other object's typeId in delta() to detect
     * a type change, and used in deltaAttributes to look up a class delta policy.
     */
    public static final String TYPE_ID = "mcdm_MCDMFlightDetails";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself is its delta identity, so two objects are matched for delta by
     * reference, not by any field value.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Returns TYPE_ID when the invoker is this class or its direct superclass, so a call made from
     * MCDMElement code on this object also gets TYPE_ID. Any other invoker class is answered by
     * the superclass.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return (invokerClass == MCDMFlightDetails.class || invokerClass == MCDMFlightDetails.class.getSuperclass()) ?
                TYPE_ID :
                super.typeId(invokerClass);
    }

    /**
     * _adep and _ades are validated through the aerodrome ICAO id typedef engine and _aircraftId
     * through the aircraft id typedef engine, as set up in Engine.initialise.
     */
    private String _adep;
    private String _ades;
    private String _aircraftId;
    /**
     * The raw long means nothing without _iobtNull. The flag starts true, so a new object reports
     * iobt as unset even though _iobt holds 0.
     */
    private long _iobt;
    private boolean _iobtNull = true;
    /**
     * Same pairing as iobt. _tactIdNull starts true, so the default 0 is not a real value until
     * setTactId is called.
     */
    private int _tactId;
    private boolean _tactIdNull = true;
    /**
     * List fields may be null. Setters store the caller's list reference, so later changes to the
     * passed list show through the getters of this object.
     */
    private List<TimeHHMM> _etots;
    private List<TimeHHMM> _ctots;
    private List<TimeHHMM> _atots;
    private List<String> _fields15;
    private List<MCDMHotspotInfo> _hotspotsProposal;
    private List<MCDMHotspotInfo> _hotspotsRegular;
    private List<MCDMMeasureInfo> _measuresProposal;
    private List<MCDMMeasureInfo> _measuresRegular;

    /**
     * Default constructor.
     */
    public MCDMFlightDetails() {
    }

    public void setAdep(String adep) {
        _adep = adep;
    }

    public String getAdep() {
        return _adep;
    }

    public void setAdes(String ades) {
        _ades = ades;
    }

    public String getAdes() {
        return _ades;
    }

    public void setAircraftId(String aircraftId) {
        _aircraftId = aircraftId;
    }

    public String getAircraftId() {
        return _aircraftId;
    }

    /**
     * Any value, 0 included, marks iobt as set by clearing the flag.
     */
    public void setIobt(long iobt) {
        _iobt = iobt;
        _iobtNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException instead of returning a stale or default number.
     * Callers that cannot be sure the value was set should check isIobtNull first.
     */
    public long getIobt() {
        if (_iobtNull) {
            throw new UndefinedPrimitiveFieldException("iobt");
        }
        return _iobt;
    }

    /**
     * Only raises the flag. _iobt keeps its previous number, which getIobt hides but
     * deepCopyAttributes still carries into a copy.
     */
    public void setIobtNull() {
        _iobtNull = true;
    }

    public boolean isIobtNull() {
        return _iobtNull;
    }

    /**
     * Any int, 0 included, marks tactId as set.
     */
    public void setTactId(int tactId) {
        _tactId = tactId;
        _tactIdNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException while the flag is raised. Check isTactIdNull first
     * when the value may be absent.
     */
    public int getTactId() {
        if (_tactIdNull) {
            throw new UndefinedPrimitiveFieldException("tactId");
        }
        return _tactId;
    }

    /**
     * Leaves _tactId untouched; only the flag changes, as with setIobtNull.
     */
    public void setTactIdNull() {
        _tactIdNull = true;
    }

    public boolean isTactIdNull() {
        return _tactIdNull;
    }

    /**
     * Stores the list as given, without copying; the same holds for every list setter below.
     */
    public void setEtots(List<TimeHHMM> etots) {
        _etots = etots;
    }

    public List<TimeHHMM> getEtots() {
        return _etots;
    }

    public void setCtots(List<TimeHHMM> ctots) {
        _ctots = ctots;
    }

    public List<TimeHHMM> getCtots() {
        return _ctots;
    }

    public void setAtots(List<TimeHHMM> atots) {
        _atots = atots;
    }

    public List<TimeHHMM> getAtots() {
        return _atots;
    }

    public void setFields15(List<String> fields15) {
        _fields15 = fields15;
    }

    public List<String> getFields15() {
        return _fields15;
    }

    public void setHotspotsProposal(List<MCDMHotspotInfo> hotspotsProposal) {
        _hotspotsProposal = hotspotsProposal;
    }

    public List<MCDMHotspotInfo> getHotspotsProposal() {
        return _hotspotsProposal;
    }

    public void setHotspotsRegular(List<MCDMHotspotInfo> hotspotsRegular) {
        _hotspotsRegular = hotspotsRegular;
    }

    public List<MCDMHotspotInfo> getHotspotsRegular() {
        return _hotspotsRegular;
    }

    public void setMeasuresProposal(List<MCDMMeasureInfo> measuresProposal) {
        _measuresProposal = measuresProposal;
    }

    public List<MCDMMeasureInfo> getMeasuresProposal() {
        return _measuresProposal;
    }

    public void setMeasuresRegular(List<MCDMMeasureInfo> measuresRegular) {
        _measuresRegular = measuresRegular;
    }

    public List<MCDMMeasureInfo> getMeasuresRegular() {
        return _measuresRegular;
    }

    /**
     * Returns the superclass hash unchanged. None of the fields declared in this class are mixed
     * into it, so objects that differ only in these fields hash alike.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Starts a fresh IEM CopyContext on each call, so no visited state is shared between separate
     * copy() calls.
     */
    public MCDMFlightDetails copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * True at once for the same instance. Otherwise it needs super.deepEquals to succeed and o to
     * be an MCDMFlightDetails, which lets the fields of that be read directly.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) && o instanceof MCDMFlightDetails) {
            MCDMFlightDetails that = (MCDMFlightDetails) o;
            // The && chain stops at the first attribute whose engine reports a difference. The
            // nullable primitives pass both the value and its flag, so the engine can tell an
            // unset field from one set to 0.
            equals = Engine.instance._adep.deepEquals(_adep, that._adep, context) &&
                    Engine.instance._ades.deepEquals(_ades, that._ades, context) &&
                    Engine.instance._aircraftId.deepEquals(_aircraftId, that._aircraftId, context) &&
                    Engine.instance._iobt.deepEquals(_iobt, _iobtNull, that._iobt, that._iobtNull, context) &&
                    Engine.instance._tactId.deepEquals(_tactId, _tactIdNull, that._tactId, that._tactIdNull, context) &&
                    Engine.instance._etots.deepEquals(_etots, that._etots, context) &&
                    Engine.instance._ctots.deepEquals(_ctots, that._ctots, context) &&
                    Engine.instance._atots.deepEquals(_atots, that._atots, context) &&
                    Engine.instance._fields15.deepEquals(_fields15, that._fields15, context) &&
                    Engine.instance._hotspotsProposal.deepEquals(_hotspotsProposal, that._hotspotsProposal, context) &&
                    Engine.instance._hotspotsRegular.deepEquals(_hotspotsRegular, that._hotspotsRegular, context) &&
                    Engine.instance._measuresProposal.deepEquals(_measuresProposal, that._measuresProposal, context) &&
                    Engine.instance._measuresRegular.deepEquals(_measuresRegular, that._measuresRegular, context);
        }
        return equals;
    }

    /**
     * Result is memoised per object in the context. A second call with the same context returns
     * the stored details instead of validating again.
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object visited before validateClass runs means a reference cycle back to
            // this object reads the context's details instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Merges the superclass error with the attribute errors of this class into one
     * ClassTypeValidationError, labelled with typeId().
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // Both extra groups passed to ClassTypeEngine.add are null, so this class adds no
        // element-level or keyed error groups of its own.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                              final NMVersion version) {
        // Starts from null and threads each engine's result through AttributeEngine.add, in
        // declaration order. iobt and tactId pass their null flag so the engine sees whether a
        // value is present.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._adep.validate(_adep, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ades.validate(_ades, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aircraftId.validate(_aircraftId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._iobt.validate(_iobt, _iobtNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tactId.validate(_tactId, _tactIdNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._etots.validate(_etots, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ctots.validate(_ctots, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._atots.validate(_atots, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fields15.validate(_fields15, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._hotspotsProposal.validate(_hotspotsProposal, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._hotspotsRegular.validate(_hotspotsRegular, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._measuresProposal.validate(_measuresProposal, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._measuresRegular.validate(_measuresRegular, context, version));
        return errors;
    }

    /**
     * Builds a new empty instance and fills it through deepCopyAttributes, which a subclass can
     * call for its own copy.
     */
    public MCDMFlightDetails deepCopy(final CopyContext context) {
        MCDMFlightDetails copy = new MCDMFlightDetails();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(MCDMFlightDetails copy, final CopyContext context) {
        // Superclass attributes are copied first, so the copy is complete up the hierarchy before
        // the fields of this class are set.
        super.deepCopyAttributes(copy, context);
        copy._adep = (String) Engine.instance._adep.deepCopy(_adep, context);
        copy._ades = (String) Engine.instance._ades.deepCopy(_ades, context);
        copy._aircraftId = (String) Engine.instance._aircraftId.deepCopy(_aircraftId, context);
        // Primitives are copied together with their flags, so an unset iobt or tactId stays unset
        // in the copy.
        copy._iobt = _iobt;
        copy._iobtNull = _iobtNull;
        copy._tactId = _tactId;
        copy._tactIdNull = _tactIdNull;
        // List attributes go through their own attribute engine with the shared copy context, not
        // through a plain reference assignment here.
        copy._etots = (List) Engine.instance._etots.deepCopy(_etots, context);
        copy._ctots = (List) Engine.instance._ctots.deepCopy(_ctots, context);
        copy._atots = (List) Engine.instance._atots.deepCopy(_atots, context);
        copy._fields15 = (List) Engine.instance._fields15.deepCopy(_fields15, context);
        copy._hotspotsProposal = (List) Engine.instance._hotspotsProposal.deepCopy(_hotspotsProposal, context);
        copy._hotspotsRegular = (List) Engine.instance._hotspotsRegular.deepCopy(_hotspotsRegular, context);
        copy._measuresProposal = (List) Engine.instance._measuresProposal.deepCopy(_measuresProposal, context);
        copy._measuresRegular = (List) Engine.instance._measuresRegular.deepCopy(_measuresRegular, context);
    }

    /**
     * Compares this object with o and memoises the result per (this, o) identity pair. It returns
     * a delta for a null other side or a typeId mismatch, otherwise whatever the attribute
     * comparison produced.
     */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Null other side: the null delta records left false and right true, meaning this side
            // is present and the other absent. No attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // Types are compared by typeId string, not by Java class. A differing typeId
                // yields only a type id delta holding both ids, and attributes are not compared.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast relies on a matching typeId standing for an MCDMFlightDetails
                    // instance.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((MCDMFlightDetails) o, context);
                    // A null attribute delta list leaves delta null, so the method returns null
                    // for this pair.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only non-null deltas are stored. A pair that produced null is still marked visited
            // but has no details recorded for it.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Builds on the superclass deltas. Without a ClassDeltaPolicy registered under TYPE_ID, every
     * attribute is compared with its engine's default delta. With one, only the attributes the
     * policy lists are compared, each with the algorithm it names.
     */
    protected List<AttributeDelta> deltaAttributes(final MCDMFlightDetails that, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._adep.delta(_adep, that._adep, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ades.delta(_ades, that._ades, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(_aircraftId, that._aircraftId, context));
            // An unset primitive is passed as null and a set one as a boxed Long. If this side is
            // unset and the other has iobt 5, the engine receives (null, 5L), so a change from
            // unset to set can be reported.
            deltas = AttributeEngine.add(deltas, Engine.instance._iobt.delta(_iobtNull ?
                    null :
                    _iobt, that._iobtNull ?
                    null :
                    that._iobt, context));
            // Same null mapping as iobt. If tactId is set to 0 here and unset on the other side,
            // the engine receives (0, null), not two zeros.
            deltas = AttributeEngine.add(deltas, Engine.instance._tactId.delta(_tactIdNull ?
                    null :
                    _tactId, that._tactIdNull ?
                    null :
                    that._tactId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._etots.delta(_etots, that._etots, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ctots.delta(_ctots, that._ctots, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._atots.delta(_atots, that._atots, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fields15.delta(_fields15, that._fields15, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._hotspotsProposal.delta(_hotspotsProposal,
                    that._hotspotsProposal,
                    context));
            deltas = AttributeEngine.add(deltas, Engine.instance._hotspotsRegular.delta(_hotspotsRegular,
                    that._hotspotsRegular,
                    context));
            deltas = AttributeEngine.add(deltas, Engine.instance._measuresProposal.delta(_measuresProposal,
                    that._measuresProposal,
                    context));
            deltas = AttributeEngine.add(deltas, Engine.instance._measuresRegular.delta(_measuresRegular,
                    that._measuresRegular,
                    context));
        } else {
            // In the policy branch, an attribute the policy does not contain is skipped entirely
            // and never shows up in the delta, even if the two values differ.
            if (classPolicy.containsAttribute(Attributes.adep)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adep);
                deltas = AttributeEngine.add(deltas, Engine.instance._adep.delta(_adep, that._adep, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ades)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ades);
                deltas = AttributeEngine.add(deltas, Engine.instance._ades.delta(_ades, that._ades, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aircraftId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._aircraftId.delta(_aircraftId, that._aircraftId, algorithm, context));
            }
            // The policy algorithm is applied to the same null-or-boxed mapping used in the
            // default branch.
            if (classPolicy.containsAttribute(Attributes.iobt)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iobt);
                deltas = AttributeEngine.add(deltas, Engine.instance._iobt.delta(_iobtNull ?
                        null :
                        _iobt, that._iobtNull ?
                        null :
                        that._iobt, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tactId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tactId);
                deltas = AttributeEngine.add(deltas, Engine.instance._tactId.delta(_tactIdNull ?
                        null :
                        _tactId, that._tactIdNull ?
                        null :
                        that._tactId, algorithm, context));
            }
            // Each list attribute follows the same pattern: check that the policy contains it,
            // fetch its algorithm, then compare.
            if (classPolicy.containsAttribute(Attributes.etots)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.etots);
                deltas = AttributeEngine.add(deltas, Engine.instance._etots.delta(_etots, that._etots, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ctots)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ctots);
                deltas = AttributeEngine.add(deltas, Engine.instance._ctots.delta(_ctots, that._ctots, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.atots)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.atots);
                deltas = AttributeEngine.add(deltas, Engine.instance._atots.delta(_atots, that._atots, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fields15)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fields15);
                deltas = AttributeEngine.add(deltas, Engine.instance._fields15.delta(_fields15, that._fields15, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.hotspotsProposal)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hotspotsProposal);
                deltas = AttributeEngine.add(deltas, Engine.instance._hotspotsProposal.delta(_hotspotsProposal,
                        that._hotspotsProposal,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.hotspotsRegular)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hotspotsRegular);
                deltas = AttributeEngine.add(deltas, Engine.instance._hotspotsRegular.delta(_hotspotsRegular,
                        that._hotspotsRegular,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.measuresProposal)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measuresProposal);
                deltas = AttributeEngine.add(deltas, Engine.instance._measuresProposal.delta(_measuresProposal,
                        that._measuresProposal,
                        algorithm,
                        context));
            }
            // Last attribute in declaration order. Deltas are collected in the same order as in
            // the default branch.
            if (classPolicy.containsAttribute(Attributes.measuresRegular)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measuresRegular);
                deltas = AttributeEngine.add(deltas, Engine.instance._measuresRegular.delta(_measuresRegular,
                        that._measuresRegular,
                        algorithm,
                        context));
            }
        }
        return deltas;
    }

    /**
     * Engine for instances of the MCDMFlightDetails type.
     */
    public static class Engine extends MCDMElement.Engine {
        /**
         * Single shared engine for this type, built as neither abstract nor final. Every
         * per-attribute call in MCDMFlightDetails goes through it.
         */
        public static final Engine instance =
                new Engine(MCDMFlightDetails.class, false, false);

        // attributes

        public AttributeEngine<Attributes> _adep;
        /**
         * Like _adep, these engine fields stay null until initialise assigns them, so the
         * per-attribute methods of MCDMFlightDetails depend on initialise having run.
         */
        public AttributeEngine<Attributes> _ades;
        public AttributeEngine<Attributes> _aircraftId;
        public AttributeEngine<Attributes> _iobt;
        public AttributeEngine<Attributes> _tactId;
        public AttributeEngine<Attributes> _etots;
        public AttributeEngine<Attributes> _ctots;
        public AttributeEngine<Attributes> _atots;
        public AttributeEngine<Attributes> _fields15;
        public AttributeEngine<Attributes> _hotspotsProposal;
        public AttributeEngine<Attributes> _hotspotsRegular;
        public AttributeEngine<Attributes> _measuresProposal;
        public AttributeEngine<Attributes> _measuresRegular;

        /**
         * Protected constructor.
         *
         * @param type       the class handled by the engine
         * @param isAbstract marks an abstract type
         * @param isFinal    marks a final type
         */
        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal) {
            // Passes the class and the two flags straight to the MCDMElement engine.
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass is initialised first, so its attribute engines exist before these are
            // built.
            super.initialise();
            // One affectingContexts set is shared by all the attribute engines created below. Each
            // engine instead gets its own new contextual engine and optionality maps, which are
            // left empty here.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // These locals are reused and reassigned before each attribute engine is built, so no
            // engine shares another's maps.
            TypeEngine defaultEngine = null;
            Map<ValidationContext, TypeEngine> contextualEngines = null;
            Map<ValidationContext, AttributePresence> contextualOptionality = null;

            // adep and ades each wrap the aerodrome ICAO id data type engine in their own typedef
            // engine.
            defaultEngine =
                    new TypedefTypeEngine(AerodromeICAOId_DataTypeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _adep = new AttributeEngine<Attributes>(Attributes.adep,
                    false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine =
                    new TypedefTypeEngine(AerodromeICAOId_DataTypeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _ades = new AttributeEngine<Attributes>(Attributes.ades,
                    false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // aircraftId is checked against the aircraft id data type through a typedef wrapper.
            defaultEngine =
                    new TypedefTypeEngine(AircraftId_DataTypeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _aircraftId = new AttributeEngine<Attributes>(Attributes.aircraftId,
                    false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // iobt, stored as a long, is handled by a typedef over DateTimeEngine.
            defaultEngine =
                    new TypedefTypeEngine(DateTimeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _iobt = new AttributeEngine<Attributes>(Attributes.iobt,
                    false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // tactId gets a plain IntTypeEngine, built with null and false for all four of its
            // arguments.
            defaultEngine =
                    new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _tactId = new AttributeEngine<Attributes>(Attributes.tactId,
                    false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // Each list attribute gets its own ListTypeEngine wrapping a ClassTypeEngine for its
            // element type. etots, ctots and atots all wrap the TimeHHMM engine instance.
            defaultEngine =
                    new ListTypeEngine(null, null, false, false, false, false,
                            new ClassTypeEngine(TimeHHMM.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _etots = new AttributeEngine<Attributes>(Attributes.etots,
                    false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine =
                    new ListTypeEngine(null, null, false, false, false, false,
                            new ClassTypeEngine(TimeHHMM.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _ctots = new AttributeEngine<Attributes>(Attributes.ctots,
                    false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine =
                    new ListTypeEngine(null, null, false, false, false, false,
                            new ClassTypeEngine(TimeHHMM.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _atots = new AttributeEngine<Attributes>(Attributes.atots,
                    false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // fields15 holds strings, so its list engine wraps an IEM StringTypeEngine instead of
            // a class engine.
            defaultEngine =
                    new ListTypeEngine(null, null, false, false, false, false,
                            new StringTypeEngine(ExchangeModelType.IEM, null, null, false,
                                    false, null, null));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _fields15 = new AttributeEngine<Attributes>(Attributes.fields15,
                    false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // Both hotspot lists wrap MCDMHotspotInfo.Engine.instance, and both measure lists
            // below wrap MCDMMeasureInfo.Engine.instance.
            defaultEngine =
                    new ListTypeEngine(null, null, false, false, false, false,
                            new ClassTypeEngine(MCDMHotspotInfo.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _hotspotsProposal = new AttributeEngine<Attributes>(Attributes.hotspotsProposal,
                    false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine =
                    new ListTypeEngine(null, null, false, false, false, false,
                            new ClassTypeEngine(MCDMHotspotInfo.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _hotspotsRegular = new AttributeEngine<Attributes>(Attributes.hotspotsRegular,
                    false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine =
                    new ListTypeEngine(null, null, false, false, false, false,
                            new ClassTypeEngine(MCDMMeasureInfo.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _measuresProposal = new AttributeEngine<Attributes>(Attributes.measuresProposal,
                    false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine =
                    new ListTypeEngine(null, null, false, false, false, false,
                            new ClassTypeEngine(MCDMMeasureInfo.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _measuresRegular = new AttributeEngine<Attributes>(Attributes.measuresRegular,
                    false, defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }

        /**
         * Returns a new empty object with both primitive null flags raised.
         */
        @Override
        public MCDMFlightDetails create() {
            return new MCDMFlightDetails();
        }
    }

    /**
     * Attributes of the MCDMFlightDetails type
     */
    public enum Attributes implements Versioned {
        /**
         * uuid comes first and has no field or engine in this class. The other constants name the
         * attributes in declaration order and are the keys a ClassDeltaPolicy is queried with in
         * deltaAttributes.
         */
        uuid, adep, ades, aircraftId, iobt, tactId, etots, ctots, atots, fields15, hotspotsProposal,
        hotspotsRegular, measuresProposal, measuresRegular;

        /**
         * Every constant reports support for any version passed, null included.
         */
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    /**
     * The type as a whole likewise reports support for any version, without inspecting the
     * argument.
     */
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

}
