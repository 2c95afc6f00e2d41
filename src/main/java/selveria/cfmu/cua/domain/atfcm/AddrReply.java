package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <code>AddrReply</code> reports whether an addressee is included in an addressee list.
 */
@SuppressWarnings({"unchecked"})
public class AddrReply implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * The class type system id for <code>AddrReply</code>.
     */
    public static final String TYPE_ID = "_atfcm_AddrReply";

    // attributes

    private String _addresseeListName;

    private StatusYesNo _included;

    // operations

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setAddresseeListName(String addresseeListName) {
        _addresseeListName = addresseeListName;
    }

    /**
     * Addressee List Name
     */
    public String getAddresseeListName() {
        return _addresseeListName;
    }

    public void setIncluded(StatusYesNo included) {
        _included = included;
    }

    /**
     * Whether the addressee is included in the addressee list
     */
    public StatusYesNo getIncluded() {
        return _included;
    }

    /**
     * Enumerate the attributes of the class <code>AddrReply</code>.
     * There is one entry for each attribute.
     */
    public enum Attributes implements Versioned {

        addresseeListName,
        included;

        /**
         * Both attributes are supported in every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }


    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash code keeps hashCode consistent with the deep equals for every pair of
        // equal objects, and it does not change when the setters run. All instances share one hash
        // bucket.
        int code = 0;
        return code;
    }

    /**
     * Indicate whether some other object is "equal to" this one, by a deep comparison in an IEM
     * {@link EqualsContext}.
     *
     * @param object the reference object with which to compare.
     * @return true if this object is the same as the obj argument; false otherwise.
     */
    @Override
    public final boolean equals(Object object) {
        // Null and non-model objects are unequal. Other model classes fail in deepEquals unless
        // they are this same instance.
        if( object instanceof ComplexModelObject ) {
            return deepEquals((ComplexModelObject)object, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * The version used when no version is given.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Used for validation of constraints on attributes, {@link #CURRENT_VERSION} is used
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Used as an entry to validation
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Validates against {@link #CURRENT_VERSION}.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Computes the delta against the passed object in a new IEM {@link DeltaContext}.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject that) {
        return delta(that, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Ensure that the class's attributes satisfy all constraints for the version context.
     * <p>
     * Each visited node is recorded in the context, so a node already processed returns the previous result; this
     * protects against circular references in the model tree.
     *
     * @param version current nm version of IEM.
     * @param context the validation context including the role.
     * @return the validation error, or null if there are no errors.
     */
    @Override
    public ClassTypeValidationError validate( ValidateContext context, NMVersion version ) {

        ClassTypeValidationError validationError = null;

        // handle circular references
        if ( context.wasVisited(this) ) {
            validationError = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the node before validating means a cycle that returns to it is answered from
            // the context instead of recursing again.
            context.setVisited(this);
            validationError = validateClass(context, version);
            // Null results are stored too, so a revisit reuses the outcome, whether it is an error
            // or no error.
            context.setVisitedDetails(this, validationError);
        }

        return validationError;
    }

    /**
     * Ensures that this model object's attributes match the passed version.
     *
     * @param context the validation context
     * @return the validation error, or null if there are no errors
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError validationError = null;

        // This is always false here, since isSupportedBy accepts every version.
        if( !isSupportedBy(version) )  {
            validationError = new ClassTypeValidationError();
            validationError.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version );

        // This class has no element or named errors, so both stay null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), validationError, attributeValidationErrorList, emElementErrorsStr,
                            validationErrorsStr);

    }

    /**
     * Validates each attribute in attribute order.
     *
     * @return the attribute validation errors, or null if there are none.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        // every attribute is validated, the list collects all returned errors
        List<AttributeValidationError> attributeValidationErrorList = null;

        // interim variables
        AttributeValidationError attributeValidationError;

        // addresseeListName from AddrReply
        attributeValidationError = Engine.instance._addresseeListName.validate(_addresseeListName, context, version);
        // The list stays null until an error is added. included is validated even if
        // addresseeListName failed.
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, attributeValidationError); // lazy inits

        // included from AddrReply
        attributeValidationError = Engine.instance._included.validate(_included, context, version);
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, attributeValidationError); // lazy inits

        return attributeValidationErrorList;
    }

    /**
     * Returns a deep copy made in a new IEM {@link CopyContext}.
     *
     * @return a copy of this object
     */
    @Override
    public AddrReply copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Deep equals all attributes of this class to the other.
     *
     * @param that    to compare with this
     * @param context state maintained while walking the model structure tree
     * @return a bool value to indicate if the supplied object equals this
     */
    public boolean deepEquals( ComplexModelObject that, EqualsContext context ) {

        // An instance is always equal to itself, whatever its attributes.
        boolean returnVal = (this == that);

        // Subclass instances pass this check too and are compared on these two attributes only.
        if (!returnVal && (that instanceof AddrReply )) {
            AddrReply other = (AddrReply) that;
            // The chain stops at the first differing attribute; addresseeListName is checked
            // before included.
            returnVal =

                // attributes from AddrReply
                Engine.instance._addresseeListName.deepEquals( _addresseeListName, other._addresseeListName, context ) &&
                Engine.instance._included.deepEquals( _included, other._included, context);
        }

        return( returnVal );
    }

    /**
     * Does a deep copy for all attributes of the object.
     *
     * @return a complete copy of this object
     */
    @Override
    public AddrReply deepCopy( CopyContext context ) {

        // create this object
        AddrReply copy = new AddrReply();

        // deep copy all attributes from this to that
        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Deep copy attributes from this to the new copy object "that"
     *
     * @param that    to copy what we have
     * @param context the copy context
     */
    protected void deepCopyAttributes( AddrReply that, CopyContext context ) {

        // attributes from AddrReply
        that._addresseeListName = (String) Engine.instance._addresseeListName.deepCopy( _addresseeListName, context );
        that._included = (StatusYesNo) Engine.instance._included.deepCopy( _included, context );
    }

    /**
     * Returns a ClassTypeDelta based on differences between this and the passed model object.
     *
     * @param that    the object compared with this
     * @param context repository of the objects which have been visited so far, to handle circular domain model
     *                hierarchies.
     * @return a ClassTypeDelta object that contains the null, type id or attribute deltas. If there are no
     *         differences, then null is returned.
     */
    @Override
    public ClassTypeDelta delta( ModelObject that, DeltaContext context ) {

        ClassTypeDelta delta = null; // work product
        // The key holds both objects, so one object diffed against several partners is tracked
        // separately for each pair.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, that);

        // see if the node has already been visited
        if ( context.wasVisited(identityPair) ) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // add the node to the visited list
            context.setVisited(identityPair);

            // A null partner is reported as present on the left and absent on the right, with no
            // attribute deltas.
            if ( that == null ) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if ( !TYPE_ID.equals(that.typeId()) ) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(TYPE_ID);
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {

                // The cast relies on TYPE_ID belonging to this class alone.
                AddrReply _that = (AddrReply) that;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(_that, context);
                // Null means no attribute differs, so equal objects produce a null delta.
                if ( attributeDeltaList != null ) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(TYPE_ID);
                    AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Equal pairs leave no details behind; only an actual delta is recorded against the
            // pair.
            if ( delta != null ) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return( delta );
    }

    /**
     * Do delta for all attributes of this instance
     *
     * @param that    instance for comparison with this
     * @param context the delta context, holding policies and visited nodes
     * @return variable size list containing work product of deltas
     */
    protected List<AttributeDelta> deltaAttributes( AddrReply that, DeltaContext context ) {

        List<AttributeDelta> deltaList = null;

        // if a class policy exists for this class, apply it
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if( classPolicy == null ) {
            deltaList = AttributeEngine.add( deltaList, Engine.instance._addresseeListName.delta(_addresseeListName, that._addresseeListName, context));
            deltaList = AttributeEngine.add( deltaList, Engine.instance._included.delta(_included, that._included, context));
        }
        else {
            // only compare attributes covered by the policy
            if( classPolicy.containsAttribute(AddrReply.Attributes.addresseeListName) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AddrReply.Attributes.addresseeListName);
                deltaList = AttributeEngine.add( deltaList, Engine.instance._addresseeListName.delta(_addresseeListName, that._addresseeListName, algorithm, context));
            }
            if( classPolicy.containsAttribute(AddrReply.Attributes.included) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AddrReply.Attributes.included);
                deltaList = AttributeEngine.add( deltaList, Engine.instance._included.delta(_included, that._included, algorithm, context));
            }
        }

        return( deltaList );
    }

    /**
     * The class engine defines the TypeEngines for the attributes, which when walked provide the information required
     * to perform validation, delta, and copy on the complete model tree.
     */
    public static class Engine extends ClassEngine{

        /**
         * The engine is built once when the class is initialised; all attribute engine access goes
         * through this instance.
         */
        public static final Engine instance = new Engine(AddrReply.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // define the attributes; all of them share one set of affecting contexts
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingValidationContexts = new HashSet<>();

            {
                TypeEngine               defaultEngine = new TypedefTypeEngine(AddresseeListNameEngine.instance); // from AddrReply
                // Both maps stay empty, so the default engine and default presence apply in every
                // context.
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>        contextualEngines = new HashMap<>();
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<>();

                _addresseeListName = new AttributeEngine(Attributes.addresseeListName, false, defaultEngine, contextualEngines, contextualOptionality, affectingValidationContexts);
            }

            {
                // included is an enum attribute, so its values are handled by the StatusYesNo
                // engine.
                TypeEngine               defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance); // from AddrReply
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>        contextualEngines = new HashMap<>();
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<>();

                _included = new AttributeEngine(Attributes.included, false, defaultEngine, contextualEngines, contextualOptionality, affectingValidationContexts);
            }

        }

        @Override
        public AddrReply create() {
            return new AddrReply();
        }

        public AttributeEngine<Attributes> _addresseeListName;
        public AttributeEngine<Attributes> _included;
    }
}
