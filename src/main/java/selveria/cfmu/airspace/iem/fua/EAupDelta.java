package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EAupDelta extends AbstractEAupDelta {

    /**
     * Default Java serial version UID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * This is the type identifier used to discriminate this class.
     */
    public static final String TYPE_ID = "airspace_fua_EAupDelta";

    private EAupRsaAllocationDelta[] _level1RsaAllocations;
    private EAupRsaAllocationDelta[] _aupRsaAllocations;
    private EAupCdrAllocationDelta[] _cdr01Closures;
    private EAupCdrAllocationDelta[] _cdr2Openings;

    /**
     * This method returns the DOMS type identifier for this IEM class. Note that
     * the type identifier for this class does not change (i.e. this method
     * returns the same constant every time it is called).
     *
     * @return The DOMS type identifier for this IEM instance.
     */
    @Override
    public String typeId() {
        return EAupDelta.TYPE_ID;
    }

    /**
     * This method returns the delta identifier of this instance, which is the
     * instance itself.
     *
     * @return This instance.
     */
    @Override
    public Object deltaId() {
        // A delta is identified by the object itself.
        return this;
    }

    /**
     * This method returns the DOMS type identifier for this IEM class seen by
     * invokerClass. If invokerClass is this class or its direct superclass, the
     * type identifier of this class is returned, otherwise the superclass
     * implementation decides.
     *
     * @param invokerClass The class of the DOMS type ID to be retrieved.
     * @return The DOMS type identifier for this IEM instance.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        String theTypeId;
        // Both this class and its direct superclass resolve to this class's id, so code in
        // AbstractEAupDelta sees the concrete type.
        if (invokerClass == EAupDelta.class ||
                invokerClass == EAupDelta.class.getSuperclass()) {
            theTypeId = EAupDelta.TYPE_ID;
        } else {
            // Use the superclass implementation
            theTypeId = super.typeId(invokerClass);
        }

        return theTypeId;
    }

    // Getters/setters for attribute and association ends.
    public void setLevel1RsaAllocations(final EAupRsaAllocationDelta[] theLevel1RsaAllocations) {
        // Stores the caller's array reference as given, so later changes to that array are visible
        // here. Null means no level 1 allocations; the other three setters behave the same way.
        this._level1RsaAllocations = theLevel1RsaAllocations;
    }

    /**
     * Get the level 1 RSA allocation deltas of this EAupDelta, if there are any.
     *
     * @return The array of EAupRsaAllocationDeltas for the level 1 allocations.
     */
    public EAupRsaAllocationDelta[] getLevel1RsaAllocations() {
        // Returns the internal array itself, possibly null.
        return this._level1RsaAllocations;
    }

    public void setAupRsaAllocations(final EAupRsaAllocationDelta[] theAupRsaAllocations) {
        this._aupRsaAllocations = theAupRsaAllocations;
    }

    /**
     * Get the AUP RSA allocation deltas of this EAupDelta, if there are any.
     *
     * @return The array of EAupRsaAllocationDeltas for the AUP allocations.
     */
    public EAupRsaAllocationDelta[] getAupRsaAllocations() {
        return this._aupRsaAllocations;
    }

    public void setCdr01Closures(final EAupCdrAllocationDelta[] theCdr01Closures) {
        this._cdr01Closures = theCdr01Closures;
    }

    /**
     * Get the CDR 0/1 closure deltas of this EAupDelta, if there are any.
     *
     * @return The array of EAupCdrAllocationDeltas for the CDR 0/1 closures.
     */
    public EAupCdrAllocationDelta[] getCdr01Closures() {
        return this._cdr01Closures;
    }

    public void setCdr2Openings(final EAupCdrAllocationDelta[] theCdr2Openings) {
        this._cdr2Openings = theCdr2Openings;
    }

    /**
     * Get the CDR 2 opening deltas of this EAupDelta, if there are any.
     *
     * @return The array of EAupCdrAllocationDeltas for the CDR 2 openings.
     */
    public EAupCdrAllocationDelta[] getCdr2Openings() {
        return this._cdr2Openings;
    }

    /**
     * Returns the hashcode value for this object as computed by the superclass.
     *
     * @return hashcode value.
     */
    @Override
    public int hashCode() {
        // The four allocation arrays do not contribute, so changing them leaves the hash code
        // unchanged.
        int code = super.hashCode();
        return code;
    }

    /**
     * Returns a deep copy of "this".
     *
     * @return newly created object for which deepEquals is true.
     */
    @Override
    public EAupDelta copy() {
        // Each call starts a fresh IEM copy context.
        return (EAupDelta) this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Checks deep equality of "this" Object with the Object passed in as a
     * parameter.
     *
     * @return true if this object's state and the state of any references
     * contained within it equivalent to those of the object passed in as
     * a parameter.
     */
    @Override
    public boolean deepEquals(ComplexModelObject theOther, EqualsContext theEqualsContext) {
        boolean equals = (this == theOther) ? true : false;
        // Identical references are equal without further checks. Otherwise the superclass state
        // must match and the other object must be an EAupDelta before the four arrays are
        // compared.
        if (!equals && super.deepEquals(theOther, theEqualsContext) && theOther instanceof EAupDelta) {
            final EAupDelta that = (EAupDelta) theOther;

            equals = (Engine.instance._level1RsaAllocations.deepEquals(
                    this._level1RsaAllocations, that._level1RsaAllocations, theEqualsContext) &&
                    Engine.instance._aupRsaAllocations.deepEquals(
                            this._aupRsaAllocations, that._aupRsaAllocations, theEqualsContext) &&
                    Engine.instance._cdr01Closures.deepEquals(
                            this._cdr01Closures, that._cdr01Closures, theEqualsContext) &&
                    Engine.instance._cdr2Openings.deepEquals(
                            this._cdr2Openings, that._cdr2Openings, theEqualsContext)
            );
        }
        return equals;
    }

    /**
     * Validates this EAupDelta (according to the known constraints) and returns
     * the discovered ValidationError, if any.
     *
     * @param theValidateContext
     * @param theVersion
     * @return the validation error - or null if no problem
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext theValidateContext, NMVersion theVersion) {
        ClassTypeValidationError result = null;
        if (theValidateContext.wasVisited(this)) {
            // Return our previous result if we encountered ourself already.
            result = (ClassTypeValidationError) theValidateContext.getVisitedDetails(this);
        } else {
            // Marked visited before validating, so a reference cycle leading back here returns the
            // stored details instead of recursing without end.
            theValidateContext.setVisited(this);
            result = validateClass(theValidateContext, theVersion);
            theValidateContext.setVisitedDetails(this, result);
        }
        return result;
    }

    /**
     * Validates this class together with the superclass checks.
     *
     * @param theValidateContext
     * @param theVersion
     * @return the validation error - or null if no problem
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext theValidateContext, final NMVersion theVersion) {
        final ClassTypeValidationError superValidationError = super.validateClass(theValidateContext, theVersion);
        final List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(theValidateContext, theVersion);
        // This class adds no element-level or cross-attribute errors. Only the superclass result
        // and the attribute errors are merged.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), superValidationError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext theValidateContext, final NMVersion theVersion) {
        // AttributeEngine.add starts from null and accumulates. The result stays null when no
        // attribute reports an error.
        List<AttributeValidationError> result = null;

        result = AttributeEngine.add(result, Engine.instance._level1RsaAllocations.validate(this._level1RsaAllocations, theValidateContext, theVersion));
        result = AttributeEngine.add(result, Engine.instance._aupRsaAllocations.validate(this._aupRsaAllocations, theValidateContext, theVersion));
        result = AttributeEngine.add(result, Engine.instance._cdr01Closures.validate(this._cdr01Closures, theValidateContext, theVersion));
        result = AttributeEngine.add(result, Engine.instance._cdr2Openings.validate(this._cdr2Openings, theValidateContext, theVersion));

        return result;
    }

    /**
     * Returns a new deep copy of the object.
     */
    @Override
    public EAupDelta deepCopy(CopyContext theCopyContext) {
        final EAupDelta copy = new EAupDelta();

        this.deepCopyAttributes(copy, theCopyContext);

        return copy;
    }

    /**
     * Copy the attributes of "this" into "copy", so that the copy will be
     * (deepEqual) to "this".
     */
    protected void deepCopyAttributes(EAupDelta copy, CopyContext theCopyContext) {
        // Superclass attributes are copied first. The casts below rely on each array engine
        // producing arrays of the element type it was built with in Engine.initialise.
        super.deepCopyAttributes(copy, theCopyContext);

        // Copy attributes
        copy._level1RsaAllocations = (EAupRsaAllocationDelta[]) Engine.instance._level1RsaAllocations.deepCopy(this._level1RsaAllocations, theCopyContext);
        copy._aupRsaAllocations = (EAupRsaAllocationDelta[]) Engine.instance._aupRsaAllocations.deepCopy(this._aupRsaAllocations, theCopyContext);
        copy._cdr01Closures = (EAupCdrAllocationDelta[]) Engine.instance._cdr01Closures.deepCopy(this._cdr01Closures, theCopyContext);
        copy._cdr2Openings = (EAupCdrAllocationDelta[]) Engine.instance._cdr2Openings.deepCopy(this._cdr2Openings, theCopyContext);
    }

    /**
     * Calculates the difference (delta) between this EAupDelta and
     * newModelInstanceRight. If there is no difference, then
     * null is returned.
     *
     * @return A ClassTypeDelta object for which there is at least one delta
     * or null if there is no difference.
     */
    @Override
    public ClassTypeDelta delta(ModelObject newModelInstanceRight, DeltaContext theDeltaContext) {
        ClassTypeDelta result = null;
        // The visited key is the (old, new) pair. The same old object compared against a different
        // new object is computed afresh, and a cycle back to a pair already in progress stops here
        // instead of recursing.
        final IdentityPair<ModelObject> oldNewChecker = new IdentityPair<ModelObject>(this, newModelInstanceRight);

        if (theDeltaContext.wasVisited(oldNewChecker)) {
            result = (ClassTypeDelta) theDeltaContext.getVisitedDetails(oldNewChecker);
        } else {
            theDeltaContext.setVisited(oldNewChecker);

            // A missing new instance is reported as a null delta: left FALSE (this exists), right
            // TRUE (the new side is null).
            if (newModelInstanceRight == null) {
                result = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE); // it is not null
                nullDelta.setRight(Boolean.TRUE); // it is null

                result.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(newModelInstanceRight.typeId())) {
                result = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(newModelInstanceRight.typeId());

                result.setTypeIdDelta(typeIdDelta);
            } else {
                // Equal type ids are what makes this cast hold, so TYPE_ID must stay unique to
                // this class.
                final EAupDelta newEAupDeltaInstance = (EAupDelta) newModelInstanceRight;
                // first the supertype then attributes and then association
                // ends
                final List<AttributeDelta> attributeDeltaList = this.deltaAttributes(newEAupDeltaInstance, theDeltaContext);

                // Null from deltaAttributes means no difference, which leaves result null.
                if (attributeDeltaList != null) {
                    result = new ClassTypeDelta();

                    result.setTypeId(this.typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    result.setAttributeDeltas(attributeDeltas);
                }

            }
            // Only a found difference is stored as visited details. A pair that turned out equal
            // stays marked visited with no details set.
            if (result != null) {
                theDeltaContext.setVisitedDetails(oldNewChecker, result);
            }
        }

        return result;
    }

    /**
     * Compares this (old) instance with the new instance that delta() passes in as "left". Results
     * are appended to the superclass deltas, so inherited attributes come first. A null return
     * means no attribute differs.
     */
    protected List<AttributeDelta> deltaAttributes(final EAupDelta left, final DeltaContext theDeltaContext) {
        List<AttributeDelta> results = super.deltaAttributes(left, theDeltaContext);

        // With no policy registered for TYPE_ID, all four arrays are compared with the default
        // algorithm. With a policy, only the attributes it contains are compared, each with the
        // algorithm it names, and the rest are ignored.
        final ClassDeltaPolicy classPolicy = theDeltaContext.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            results = AttributeEngine.add(results, Engine.instance._level1RsaAllocations.delta(this._level1RsaAllocations, left._level1RsaAllocations, theDeltaContext));
            results = AttributeEngine.add(results, Engine.instance._aupRsaAllocations.delta(this._aupRsaAllocations, left._aupRsaAllocations, theDeltaContext));
            results = AttributeEngine.add(results, Engine.instance._cdr01Closures.delta(this._cdr01Closures, left._cdr01Closures, theDeltaContext));
            results = AttributeEngine.add(results, Engine.instance._cdr2Openings.delta(this._cdr2Openings, left._cdr2Openings, theDeltaContext));
        } else {
            if (classPolicy.containsAttribute(Attributes.level1RsaAllocations)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.level1RsaAllocations);
                results = AttributeEngine.add(results, Engine.instance._level1RsaAllocations.delta(this._level1RsaAllocations, left._level1RsaAllocations, algorithm, theDeltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.aupRsaAllocations)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aupRsaAllocations);
                results = AttributeEngine.add(results, Engine.instance._aupRsaAllocations.delta(this._aupRsaAllocations, left._aupRsaAllocations, algorithm, theDeltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.cdr01Closures)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdr01Closures);
                results = AttributeEngine.add(results, Engine.instance._cdr01Closures.delta(this._cdr01Closures, left._cdr01Closures, algorithm, theDeltaContext));
            }
            if (classPolicy.containsAttribute(Attributes.cdr2Openings)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdr2Openings);
                results = AttributeEngine.add(results, Engine.instance._cdr2Openings.delta(this._cdr2Openings, left._cdr2Openings, algorithm, theDeltaContext));

            }
        }
        return results;
    }


    public enum Attributes implements Versioned {

        /**
         * Lists the inherited attributes as well as this class's four. Every constant is supported
         * by every NMVersion.
         */
        leftSummary, leftChainDate, rightSummary, rightChainDate, leftStatus, rightStatus, level1RsaAllocations, aupRsaAllocations, cdr01Closures, cdr2Openings;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Supported by every NMVersion.
     */
    @Override
    public boolean isSupportedBy(NMVersion theVersion) {
        return true;
    }


    public static class Engine extends AbstractEAupDelta.Engine {

        /**
         * Singleton created when the class is initialised. Equality, validation, copying and delta
         * all reach the attribute engines through it.
         */
        public static final Engine instance = new Engine(EAupDelta.class, false, false);

        public AttributeEngine<EAupDelta.Attributes> _level1RsaAllocations;

        public AttributeEngine<EAupDelta.Attributes> _aupRsaAllocations;

        public AttributeEngine<EAupDelta.Attributes> _cdr01Closures;

        public AttributeEngine<EAupDelta.Attributes> _cdr2Openings;

        protected Engine(final Class<?> javaType, final boolean isAbstract, final boolean isFinal) {
            super(javaType, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass initialisation runs first, then this class's four attribute engines
            // are built.
            super.initialise();
            // One empty set of affecting contexts is shared by all four attributes.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Attribute type engines/data
            {
                // An array of EAupRsaAllocationDelta elements, each handled by that class's own
                // engine. The empty maps mean no context-specific type or presence rules apply.
                final TypeEngine attributeTypeEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EAupRsaAllocationDelta.Engine.instance));
                final Map<ValidationContext, TypeEngine> contextualAttributeTypeEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> attributePresenceConstraints = new HashMap<ValidationContext, AttributePresence>();
                _level1RsaAllocations = new AttributeEngine<EAupDelta.Attributes>(EAupDelta.Attributes.level1RsaAllocations, true, attributeTypeEngine, contextualAttributeTypeEngines, attributePresenceConstraints, affectingContexts);
            }

            {
                final TypeEngine attributeTypeEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EAupRsaAllocationDelta.Engine.instance));
                final Map<ValidationContext, TypeEngine> contextualAttributeTypeEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> attributePresenceConstraints = new HashMap<ValidationContext, AttributePresence>();
                _aupRsaAllocations = new AttributeEngine<EAupDelta.Attributes>(EAupDelta.Attributes.aupRsaAllocations, true, attributeTypeEngine, contextualAttributeTypeEngines, attributePresenceConstraints, affectingContexts);
            }

            {
                // Same layout as above, for EAupCdrAllocationDelta elements.
                final TypeEngine attributeTypeEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EAupCdrAllocationDelta.Engine.instance));
                final Map<ValidationContext, TypeEngine> contextualAttributeTypeEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> attributePresenceConstraints = new HashMap<ValidationContext, AttributePresence>();
                _cdr01Closures = new AttributeEngine<EAupDelta.Attributes>(EAupDelta.Attributes.cdr01Closures, true, attributeTypeEngine, contextualAttributeTypeEngines, attributePresenceConstraints, affectingContexts);
            }

            {
                final TypeEngine attributeTypeEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EAupCdrAllocationDelta.Engine.instance));
                final Map<ValidationContext, TypeEngine> contextualAttributeTypeEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> attributePresenceConstraints = new HashMap<ValidationContext, AttributePresence>();
                _cdr2Openings = new AttributeEngine<EAupDelta.Attributes>(EAupDelta.Attributes.cdr2Openings, true, attributeTypeEngine, contextualAttributeTypeEngines, attributePresenceConstraints, affectingContexts);
            }
        }

        @Override
        public EAupDelta create() {
            // Returns an empty instance with all four arrays null.
            return new EAupDelta();
        }

    }


}
