/*
 * Holds one scenario level constraint: two point-id arrays (from, until), a level constraint kind
 * and an optional int flight level whose undefined state is kept in a separate flag. Equality,
 * validation, copying and delta computation each go field by field through the attribute engines
 * held by the static Engine singleton, which builds them in initialise. Validation and delta
 * record visited objects in the context they are given, so an object reached twice in one walk is
 * handled once. An undefined flight level is carried through every path as the int plus its null
 * flag.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
 *
 * Level constraint of a scenario, applying between the from and until points.
 */
public class ScenarioLevelConstraint implements ModelClass {
//<editor-fold defaultstate="collapsed" desc="MetaData">

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId, compared with the other object's type id in delta, and used as the key
     * for the class delta policy in deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_ScenarioLevelConstraint";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself is its delta identity, so matching for deltas is per object rather than
     * per key value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; the same id is returned to every caller.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Names the four attributes; these constants key the attribute engines and the
     * ClassDeltaPolicy lookups, and every one reports support for any version.
     */
    public enum Attributes implements Versioned {
        from,
        levelConstraintKind,
        flightLevel,
        until;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
//</editor-fold>  

    /**
     * From
     * gets or sets the from
     */
    private String[] _from;

    /**
     * sets the from
     */
    public void setFrom(String[] _from) {
        // Stores the caller's array reference as given, so later changes to that array are seen
        // through this object.
        this._from = _from;
    }

    /**
     * @return from
     */
    public String[] getFrom() {
        // Returns the stored array reference, not a copy.
        return _from;
    }
    /**
     * LevelConstraintKind
     * gets or sets the levelConstraintKind
     */
    private LevelConstraintKind _levelConstraintKind;

    /**
     * sets the levelConstraintKind
     */
    public void setLevelConstraintKind(LevelConstraintKind _levelConstraintKind) {
        this._levelConstraintKind = _levelConstraintKind;
    }

    /**
     * @return levelConstraintKind
     */
    public LevelConstraintKind getLevelConstraintKind() {
        return _levelConstraintKind;
    }
    /**
     * FlightLevel
     * gets or sets the flightLevel
     */
    private int _flightLevel;
    /**
     * flag to indicate that the property flightLevel has a null/undefined value.
     */
    private boolean _flightLevelNull = true;

    /**
     * sets the flightLevel
     */
    public void setFlightLevel(int _flightLevel) {
        // Setting a value also clears the undefined flag; the int alone cannot mark undefined
        // because 0 is itself a valid value.
        this._flightLevel = _flightLevel;
        _flightLevelNull = false;
    }

    /**
     * @return flightLevel
     */
    public int getFlightLevel() {
        // Callers must check isFlightLevelNull first, because reading an undefined level throws
        // instead of returning the default 0.
        if (_flightLevelNull) {
            throw new UndefinedPrimitiveFieldException("flightLevel");
        }
        return _flightLevel;
    }

    /**
     * set the field flightLevel to null
     */
    public void setFlightLevelNull() {
        // Only raises the flag; the old int stays in the field but is hidden, and getFlightLevel
        // throws until a new value is set.
        _flightLevelNull = true;
    }

    /**
     * @return true if the field flightLevel is null
     */
    public boolean isFlightLevelNull() {
        return _flightLevelNull;
    }
    /**
     * Until
     * gets or sets the until
     */
    private String[] _until;

    /**
     * sets the until
     */
    public void setUntil(String[] _until) {
        this._until = _until;
    }

    /**
     * @return until
     */
    public String[] getUntil() {
        return _until;
    }

// <editor-fold defaultstate="collapsed" desc="equals">

    @Override
    public int hashCode() {
        // Every instance hashes to the same value, which stays consistent with the deep
        // field-by-field equals whatever the fields hold, at the cost of putting all instances in
        // one hash bucket.
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        // Only ComplexModelObject arguments can be equal; each call starts a fresh IEM
        // EqualsContext for the deep comparison.
        return o instanceof ComplexModelObject
                ? deepEquals((ComplexModelObject)o,
                new EqualsContext(ExchangeModelType.IEM))
                : false;
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity shortcut first; otherwise the && chain stops at the first differing attribute,
        // and the flight level is compared as value plus null flag, so undefined never equals a
        // defined 0.
        boolean equals = this == o;
        if (!equals && o instanceof ScenarioLevelConstraint) {
            ScenarioLevelConstraint that = (ScenarioLevelConstraint)o;
            equals = Engine.instance._from.deepEquals(this._from, that._from, context)
                && Engine.instance._levelConstraintKind.deepEquals(this._levelConstraintKind, that._levelConstraintKind, context)
                && Engine.instance._flightLevel.deepEquals(this._flightLevel, this._flightLevelNull,
				that._flightLevel, that._flightLevelNull, context)
                && Engine.instance._until.deepEquals(this._until, that._until, context);
        }
        return equals;
    }
// </editor-fold>
// <editor-fold defaultstate="collapsed" desc="validation">
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        // Uses CURRENT_VERSION as the default version.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a fresh IEM ValidateContext using the DEFAULT validation context.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The visited mark is set before validateClass runs, so a cycle that reaches this object
        // again during its own validation gets whatever details are stored at that point instead
        // of recursing forever.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // An unsupported version gives a class error that records the formatted version; the
        // attribute errors are still gathered and added to it.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // ClassTypeEngine.add combines the version error and attribute errors under this type id;
        // the two null arguments add no element-level or named error lists.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // AttributeEngine.add builds the list up from null, so a result with no attribute errors
        // may stay null; flightLevel passes its null flag so its engine can tell an undefined
        // value from a stored int.
        errors = AttributeEngine.add(errors, Engine.instance._from.validate(_from, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._levelConstraintKind.validate(_levelConstraintKind, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightLevel.validate(_flightLevel, _flightLevelNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._until.validate(_until, context, version));
        return errors;
    }
// </editor-fold>
// <editor-fold defaultstate="collapsed" desc="copy">

    @Override
    public ScenarioLevelConstraint deepCopy(CopyContext context) {
        // The copy starts with default field values and then receives each attribute from
        // deepCopyAttributes.
        ScenarioLevelConstraint copy = new ScenarioLevelConstraint();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ScenarioLevelConstraint copy, CopyContext context) {
        // Arrays and the enum go through their engines with the shared copy context, while the
        // primitive flight level and its flag are assigned directly so an undefined level stays
        // undefined in the copy.
        copy._from = (String[]) Engine.instance._from.deepCopy(_from, context);

        copy._levelConstraintKind = (LevelConstraintKind) Engine.instance._levelConstraintKind.deepCopy(_levelConstraintKind, context);

        copy._flightLevel = _flightLevel;
        copy._flightLevelNull = _flightLevelNull;

        copy._until = (String[]) Engine.instance._until.deepCopy(_until, context);

    }

    @Override
    public ScenarioLevelConstraint copy() {
        // Each call uses a fresh IEM CopyContext, so no copy state is shared between separate copy
        // calls.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
// </editor-fold>
// <editor-fold defaultstate="collapsed" desc="delta">

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Starts a fresh IEM DeltaContext for a top-level comparison.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair (this, o) is the memo key, so revisiting the same pair in one walk returns the
        // stored delta instead of comparing again.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side gives a delta holding only a null delta, left false and right
            // true, since this side is never null.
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
                // Same type id: compare attributes, and a null list means nothing differs, so the
                // delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ScenarioLevelConstraint) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array sized to the list.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as details; for an unchanged pair just the visited
            // mark is recorded.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ScenarioLevelConstraint that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy for this type id all four attributes are compared with their default
        // algorithm; with a policy only the attributes it contains are compared, each with the
        // algorithm the policy gives.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._from.delta(this._from, that._from, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._levelConstraintKind.delta(this._levelConstraintKind, that._levelConstraintKind, context));
            // The flight level is boxed to an Integer, or null when undefined, so undefined on one
            // side and 0 on the other is passed as delta(null, 0) and can be reported.
            deltas = AttributeEngine.add(deltas, Engine.instance._flightLevel.delta(
                        this._flightLevelNull ? null : this._flightLevel,
                        that._flightLevelNull ? null : that._flightLevel, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._until.delta(this._until, that._until, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.from)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.from);
                deltas = AttributeEngine.add(deltas, Engine.instance._from.delta(this._from, that._from, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.levelConstraintKind)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.levelConstraintKind);
                deltas = AttributeEngine.add(deltas, Engine.instance._levelConstraintKind.delta(this._levelConstraintKind, that._levelConstraintKind, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flightLevel)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightLevel);
                // Same boxing as the default branch, but with the algorithm chosen by the policy.
                deltas = AttributeEngine.add(deltas, Engine.instance._flightLevel.delta(
                        this._flightLevelNull ? null : this._flightLevel,
                        that._flightLevelNull ? null : that._flightLevel,
                        algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.until)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.until);
                deltas = AttributeEngine.add(deltas, Engine.instance._until.delta(this._until, that._until, algorithm, context));
            }
        }
        return deltas;
    }
// </editor-fold>
// <editor-fold defaultstate="collapsed" desc="isSupportedBy">

    public boolean isSupportedBy(NMVersion version) {
        // Every version is accepted, so validateClass never adds an unsupported-version error for
        // this class.
        return true;
    }
// </editor-fold>
// <editor-fold defaultstate="collapsed" desc="Engine">

    public static class Engine extends ClassEngine {

		// <editor-fold defaultstate="collapsed" desc="attribute engines">
        public static final Engine instance = new Engine(ScenarioLevelConstraint.class, false, false);
        /**
         * These fields are assigned in initialise and read through Engine.instance by every
         * equals, validate, copy and delta method above.
         */
        public AttributeEngine<Attributes> _from;
        public AttributeEngine<Attributes> _levelConstraintKind;
        public AttributeEngine<Attributes> _flightLevel;
        public AttributeEngine<Attributes> _until;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast passes the type to ClassEngine without its generic parameter.
            super((Class) type, isAbstract, isFinal);
        }
		// </editor-fold>
		// <editor-fold defaultstate="collapsed" desc="initialise">

        @SuppressWarnings("unchecked")
        @Override
        protected void initialise() {
            // The superclass is initialised before the attribute engines are built.
            super.initialise();
            // A single affectingContexts set is shared by all four attribute engines and stays
            // empty here.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

			// <editor-fold defaultstate="collapsed" desc="from">
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(PointIdEngine.instance));
            // Fresh contextual maps are made for each attribute and left empty, so the default
            // engine and presence apply in every context; from is an array whose elements use the
            // PointId typedef engine.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _from = new AttributeEngine<Attributes>(Attributes.from, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
			// </editor-fold>

			// <editor-fold defaultstate="collapsed" desc="levelConstraintKind">
            defaultEngine = new EnumTypeEngine(LevelConstraintKind.Engine.instance);
            // The kind is checked and compared through the LevelConstraintKind enum engine.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _levelConstraintKind = new AttributeEngine<Attributes>(Attributes.levelConstraintKind, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
			// </editor-fold>

			// <editor-fold defaultstate="collapsed" desc="flightLevel">
            defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
            // The flight level goes through the FlightLevel typedef engine.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _flightLevel = new AttributeEngine<Attributes>(Attributes.flightLevel, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
			// </editor-fold>

			// <editor-fold defaultstate="collapsed" desc="until">
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(PointIdEngine.instance));
            // Until has the same array-of-PointId setup as from.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _until = new AttributeEngine<Attributes>(Attributes.until, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
			// </editor-fold>
        }
// </editor-fold>
// <editor-fold defaultstate="collapsed" desc="create">

        @Override
        public ScenarioLevelConstraint create() {
            // A new instance starts with null arrays and kind and an undefined flight level.
            return new ScenarioLevelConstraint();
        }
// </editor-fold>
    }
// </editor-fold>
}
