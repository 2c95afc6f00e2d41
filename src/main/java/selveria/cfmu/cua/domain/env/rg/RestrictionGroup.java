package selveria.cfmu.cua.domain.env.rg;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.env.EnvObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <br>Base EnvObject: EnvObject
 * <br>Children EnvObjects: n/a
 * <p>
 * <table>
 *     <tr>
 *         <th>Tag Name</th>
 *         <th>Attribute Type</th>
 *         <th>Default Value</th>
 *         <th>Nillable</th>
 *         <th>Arrays</th>
 *         <th>Length</th>
 *     </tr>
 *     <tr>
 *         <td>origin</td>
 *         <td>String</td>
 *         <td>n/a</td>
 *         <td>No</td>
 *         <td>No</td>
 *         <td>n/a</td>
 *     </tr>
 *     <tr>
 *         <td>groupId</td>
 *         <td>String</td>
 *         <td>n/a</td>
 *         <td>No</td>
 *         <td>No</td>
 *         <td>n/a</td>
 *     </tr>
 *     <tr>
 *         <td>suffix</td>
 *         <td>String</td>
 *         <td>n/a</td>
 *         <td>No</td>
 *         <td>No</td>
 *         <td>n/a</td>
 *     </tr>
 *     <tr>
 *         <td>states</td>
 *         <td>Array of : {@link RestrictionGroupState}</td>
 *         <td>n/a</td>
 *         <td>No</td>
 *         <td>Yes</td>
 *         <td>n/a</td>
 *     </tr>
 * </table>
 */
public class RestrictionGroup extends EnvObject {

    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Type ID.
     */
    public static final String TYPE_ID = "_env_rg_RestrictionGroup";

    /**
     * Getter.
     * @return the type ID for this instance.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object deltaId() {
        // The object itself serves as its delta identity.
        return this;
    }

    /**
     * Getter.
     *
     * @param invokerClass The invoker class to 'see-through'
     * @return Type ID of this object
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        // Returns this class's type ID when asked on behalf of RestrictionGroup itself or its
        // direct superclass, so EnvObject code that asks sees the concrete type; any other invoker
        // class is resolved by the superclass.
        return (invokerClass == RestrictionGroup.class || invokerClass == RestrictionGroup.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * _origin
     */
    private String _origin;

    // GETTERS AND SETTERS

    /**
     * Setter for <code>origin</code>.
     *
     * @param origin the value to set.
     */
    public void setOrigin(String origin) {
        _origin = origin;
    }

    /**
     * Getter for <code>origin</code>.
     *
     * @return origin
     */
    public String getOrigin() {
        return _origin;
    }

    /**
     * _groupId
     */
    private String _groupId;

    /**
     * Setter for <code>groupId</code>.
     *
     * @param groupId the value to set.
     */
    public void setGroupId(String groupId) {
        _groupId = groupId;
    }

    /**
     * Getter for <code>groupId</code>.
     *
     * @return groupId
     */
    public String getGroupId() {
        return _groupId;
    }

    /**
     * _suffix
     */
    private String _suffix;

    /**
     * Setter for <code>suffix</code>.
     *
     * @param suffix the value to set.
     */
    public void setSuffix(String suffix) {
        _suffix = suffix;
    }

    /**
     * Getter for <code>suffix</code>.
     *
     * @return suffix
     */
    public String getSuffix() {
        return _suffix;
    }

    /**
     * _states
     */
    private RestrictionGroupState[] _states;

    /**
     * Setter for <code>states</code>.
     *
     * @param states the value to set.
     */
    public void setStates(RestrictionGroupState[] states) {
        _states = states;
    }

    /**
     * Getter for <code>states</code>.
     *
     * @return states
     */
    public RestrictionGroupState[] getStates(){
        return _states;
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        // Only the superclass hash is used; origin, groupId, suffix and states do not change the
        // hash code.
        int code = super.hashCode();
        return code;
    }

    /**
     * {@inheritDoc}
     */
    public RestrictionGroup copy() {
        // Starts a new IEM copy context, so no cycle tracking is shared with a copy already in
        // progress.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean deepEquals(ComplexModelObject that, EqualsContext context) {
        // Identical references are equal without further checks. Otherwise the superclass test
        // must pass and the argument must be a RestrictionGroup, or the result stays false.
        boolean equals = (this == that);

        // If they are not the same object and not of the same type, then cannot be equal
        if (!equals && super.deepEquals(that, context)) {
            if (that instanceof RestrictionGroup) {

                // Perform attribute level test for equality

                final RestrictionGroup rhs = (RestrictionGroup)that;
                // Attributes are compared in declaration order and the chain stops at the first
                // mismatch.
                equals = RestrictionGroup.Engine.instance._origin.deepEquals(_origin, rhs._origin, context)
                    && RestrictionGroup.Engine.instance._groupId.deepEquals(_groupId, rhs._groupId, context)
                    && RestrictionGroup.Engine.instance._suffix.deepEquals(_suffix, rhs._suffix, context)
                    && RestrictionGroup.Engine.instance._states.deepEquals(_states, rhs._states, context);
            }
        }

        return equals;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        // Collection of attribute errors
        ClassTypeValidationError error = null;

        // We need to inspect collection of visited objects as we need to cope with data
        // structures that are cyclic
        if (context.wasVisited(this)) {

            // Extract validation errors from context
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {

            // Mark as visited and work out the validation results to store as details
            context.setVisited(this);

            // All done, detect whether anything due to base class
            error = validateClass(context, version);

            // Store the details in the visited set
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Perform validation on the specific class - protected as this could be subclassed.
     *
     * @param context The validation context (used to detect cycles)
     * @param version The version that the type needs to be validated for.
     * @return A class type validation error and null if nothing validated.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        // Call to super.
        ClassTypeValidationError error = super.validateClass(context, version);

        // Perform Attribute validation
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Any addons that failed validation
        String[] emElementErrorsStr = null;

        // Any addon validation issues also
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Attribute errors are merged under this class's type ID with any error already returned
        // by the superclass.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;

    }

    /**
     * Validate all attributes.
     * @param context The validation context (used to detect cycles)
     * @param version The version that the type needs to be validated for.
     * @return a List of {@link AttributeValidationError} (or null if none found)
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        // Collection of attribute validation errors
        List<AttributeValidationError> errors = null;

        // The attributes are checked in declaration order, and each one's errors are appended to
        // the list.
        errors = AttributeEngine.add(errors, RestrictionGroup.Engine.instance._origin.validate(_origin, context, version));
        errors = AttributeEngine.add(errors, RestrictionGroup.Engine.instance._groupId.validate(_groupId, context, version));
        errors = AttributeEngine.add(errors, RestrictionGroup.Engine.instance._suffix.validate(_suffix, context, version));
        errors = AttributeEngine.add(errors, RestrictionGroup.Engine.instance._states.validate(_states, context, version));

        return errors;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RestrictionGroup deepCopy(CopyContext context) {
        final RestrictionGroup copy = new RestrictionGroup();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Perform deep copy of all attributes.
     *
     * @param copy The copied instance
     * @param context The copy context that tracks copy and handles cycles
     */
    protected void deepCopyAttributes(RestrictionGroup copy, CopyContext context) {
        // Base class attributes are copied first, and then this class's four attributes.
        super.deepCopyAttributes(copy, context);
        copy._origin = (String) RestrictionGroup.Engine.instance._origin.deepCopy(_origin, context);
        copy._groupId = (String) RestrictionGroup.Engine.instance._groupId.deepCopy(_groupId, context);
        copy._suffix = (String) RestrictionGroup.Engine.instance._suffix.deepCopy(_suffix, context);
        // Each cast must match the field type, because the attribute engines return Object.
        copy._states = (RestrictionGroupState[]) RestrictionGroup.Engine.instance._states.deepCopy(_states, context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            // The pair is marked visited before the attributes are compared, so a cycle that leads
            // back to the same two objects stops here instead of recursing again.
            context.setVisited(identityPair);
            // A missing counterpart gives a delta with only the null flag set: left FALSE because
            // this side exists, right TRUE because the other side is null.
            if (that == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(that.typeId())) {
                // When the type IDs differ, only the type ID difference is reported and no
                // attribute is compared.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on the type IDs being equal; a subclass that keeps this type ID
                // would also pass.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((RestrictionGroup)that, context);

                // Generate the delta object
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Store the result in the context for future access
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Computes delta for each attribute listed in the enum Attributes and returns a List of deltas.
     * @param that the object to compare to.
     * @param context the delta context.
     * @return a list of {@link AttributeDelta}
     */
    protected List<AttributeDelta> deltaAttributes(RestrictionGroup that, DeltaContext context) {

        // Generating the delta for a class means generating the delta for each attribute of
        // that class.  However, the caller of the delta method may only be interested in the
        // delta for some of those attributes (may not be interested in all).  If so, the delta
        // policy is used to do this filtering.

        // Method starts by storing the result from the call to the super class's delta (if there is one)!
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // Acquire the policy for this class
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

        // If the policy is null, then the target will be interested in all attributes
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, RestrictionGroup.Engine.instance._origin.delta(_origin, that._origin, context));
            deltas = AttributeEngine.add(deltas, RestrictionGroup.Engine.instance._groupId.delta(_groupId, that._groupId, context));
            deltas = AttributeEngine.add(deltas, RestrictionGroup.Engine.instance._suffix.delta(_suffix, that._suffix, context));
            deltas = AttributeEngine.add(deltas, RestrictionGroup.Engine.instance._states.delta(_states, that._states, context));
        }
        else {

            // Resolving policy for origin
            if (classPolicy.containsAttribute(Attributes.origin)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.origin);
                deltas = AttributeEngine.add(deltas, RestrictionGroup.Engine.instance._origin.delta(_origin, that._origin, algorithm, context));
            }

            // Resolving policy for groupId
            if (classPolicy.containsAttribute(Attributes.groupId)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.groupId);
                deltas = AttributeEngine.add(deltas, RestrictionGroup.Engine.instance._groupId.delta(_groupId, that._groupId, algorithm, context));
            }

            // Resolving policy for suffix
            if (classPolicy.containsAttribute(Attributes.suffix)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.suffix);
                deltas = AttributeEngine.add(deltas, RestrictionGroup.Engine.instance._suffix.delta(_suffix, that._suffix, algorithm, context));
            }

            // Resolving policy for states
            if (classPolicy.containsAttribute(Attributes.states)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
                deltas = AttributeEngine.add(deltas, RestrictionGroup.Engine.instance._states.delta(_states, that._states, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Attribute Specifications.
     */
    public static enum Attributes implements Versioned {
        /**
         * Constant names act as attribute keys for delta policies; renaming one changes which
         * policy entry matches.
         */
        uuid, uid, bid,
        origin, groupId, suffix, states;

        /**
         * Getter.
         * @param version the version the type is supported by.
         * @return {@code true} if the type is supported by the {@code version}, {@code false} otherwise.
         */
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is reported as supported in every version.
            return true;
        }
    }

    /**
     * Getter.
     * @param version the version the type is supported by.
     * @return {@code true} if the type is supported by the {@code version}, {@code false} otherwise.
     */
    public boolean isSupportedBy(NMVersion version) {
        // This type is reported as supported in every version.
        return true;
    }

    /**
     * Engine to validate EnvObject {@link RestrictionGroup}.
     */
    public static class Engine extends EnvObject.Engine {

        /**
         * Instance of RestrictionGroup class {@link RestrictionGroup.Engine}
         */
        public static final RestrictionGroup.Engine instance = new RestrictionGroup.Engine(RestrictionGroup.class, false, false);

        /**
         * Attribute Engines
         */
        public AttributeEngine<Attributes> _origin;

        /**
         * The attribute engines are assigned in initialise and not by the constructor, so they
         * stay null until initialise has run.
         */
        public AttributeEngine<Attributes> _groupId;

        public AttributeEngine<Attributes> _suffix;

        public AttributeEngine<Attributes> _states;

        /**
         * Protected Constructor.
         *
         * @param type The class type that this is the engine for.
         * @param isAbstract True if this isn't intended for instantiation. False allows instances
         *        to be created.
         * @param isFinal True if this class is not intended for extending. False allows sub-classing.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * This creates the engine for generic type {@link RestrictionGroup}.
         */
        @Override
        protected void initialise() {

            // Abstract/Final, supertype....
            super.initialise();

            // Affecting contexts shared by all attribute engines of this class
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // String Type Engine for attribute origin
            {
                final TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                // The contextual engine and optionality maps are empty, and all four attribute
                // engines share the same affectingContexts set.
                _origin = new AttributeEngine<Attributes>(Attributes.origin, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            // String Type Engine for attribute groupId
            {
                final TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _groupId = new AttributeEngine<Attributes>(Attributes.groupId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            // String Type Engine for attribute suffix
            {
                final TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _suffix = new AttributeEngine<Attributes>(Attributes.suffix, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            // Array Type Engine for attribute states
            {
                // Array elements are handled through RestrictionGroupState's shared engine, so
                // states are validated, copied and compared as RestrictionGroupState objects.
                final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RestrictionGroupState.Engine.instance));
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _states = new AttributeEngine<Attributes>(Attributes.states, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public RestrictionGroup create(){
            // Returns a new instance with every attribute null.
            return new RestrictionGroup();
        }
    }
}
