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
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <code>AddrListReply</code> is a reply to an addressee list query.
 */
@SuppressWarnings({"unchecked"})
public class AddrListReply implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * The class type system id for <code>AddrListReply</code>.
     */
    public static final String TYPE_ID = "_atfcm_AddrListReply";


    // attributes

    private String _addresseeListName;

    private String _varDescription;

    private DateAndHms _modified;

    // operations

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // The delta identity is the object itself.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored; the result is always TYPE_ID.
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

    public void setVarDescription(String varDescription) {
        _varDescription = varDescription;
    }

    /**
     * Addressee List Description
     */
    public String getVarDescription() {
        return _varDescription;
    }

    public void setModified(DateAndHms modified) {
        _modified = modified;
    }

    /**
     * Date and Time of latest modification
     */
    public DateAndHms getModified() {
        return _modified;
    }

    /**
     * Enumerate the attributes of the class <code>AddrListReply</code>.
     * There is one entry for each attribute.
     */
    public enum Attributes implements Versioned {

        addresseeListName,
        varDescription,
        modified;

        /**
         * Every attribute is accepted in every version.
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
        // Every instance hashes to 0, so deep-equal objects always share a hash code, and the
        // value does not change when setters change attributes. All instances share one bucket in
        // a hash-based collection.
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
        // Null and any object that is not a ComplexModelObject are unequal. A ComplexModelObject
        // of another class reaches deepEquals and is unequal there unless it is this same
        // instance.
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
            // The node is marked visited before its attributes are validated, so a cycle that
            // leads back here ends at the check above instead of recursing without end.
            context.setVisited(this);
            validationError = validateClass(context, version);
            // The result is stored even when it is null, so a later visit in the same context
            // returns the same outcome without validating again.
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

        // isSupportedBy always returns true here, so this error is never created for this class.
        if( !isSupportedBy(version) )  {
            validationError = new ClassTypeValidationError();
            validationError.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version );

        // This class has no element or named validation errors, so both are passed as null.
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

        // addresseeListName from AddrListReply
        attributeValidationError = Engine.instance._addresseeListName.validate(_addresseeListName, context, version);
        // AttributeEngine.add keeps the list null until the first error arrives, so a fully valid
        // object yields null. Later attributes are still validated after an earlier one fails.
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, attributeValidationError); // lazy inits

        // varDescription from AddrListReply
        attributeValidationError = Engine.instance._varDescription.validate(_varDescription, context, version);
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, attributeValidationError); // lazy inits

        // modified from AddrListReply
        attributeValidationError = Engine.instance._modified.validate(_modified, context, version);
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, attributeValidationError); // lazy inits

        return attributeValidationErrorList;
    }

    /**
     * Returns a deep copy made in a new IEM {@link CopyContext}.
     *
     * @return a copy of this object
     */
    @Override
    public AddrListReply copy() {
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

        // The same instance is equal without walking its attributes.
        boolean returnVal = (this == that);

        // An instance of a subclass also passes this test and is compared on these three
        // attributes only.
        if (!returnVal && (that instanceof AddrListReply )) {
            AddrListReply other = (AddrListReply) that;
            // The && chain stops at the first differing attribute, checked in the order
            // addresseeListName, varDescription, modified.
            returnVal =

                // attributes from AddrListReply
                Engine.instance._addresseeListName.deepEquals( _addresseeListName, other._addresseeListName, context ) &&
                Engine.instance._varDescription.deepEquals( _varDescription, other._varDescription, context ) &&
                Engine.instance._modified.deepEquals( _modified, other._modified, context );
        }

        return( returnVal );
    }

    /**
     * Does a deep copy for all attributes of the object.
     *
     * @return a complete copy of this object
     */
    @Override
    public AddrListReply deepCopy( CopyContext context ) {

        // create this object
        AddrListReply copy = new AddrListReply();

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
    protected void deepCopyAttributes( AddrListReply that, CopyContext context ) {

        // attributes from AddrListReply
        that._addresseeListName = (String) Engine.instance._addresseeListName.deepCopy( _addresseeListName, context );
        that._varDescription = (String) Engine.instance._varDescription.deepCopy( _varDescription, context );
        that._modified = (DateAndHms) Engine.instance._modified.deepCopy( _modified, context );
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
        // The visited key is the pair of both objects, so this object compared against two
        // different partners in one context counts as two separate nodes.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, that);

        // see if the node has already been visited
        if ( context.wasVisited(identityPair) ) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // add the node to the visited list
            context.setVisited(identityPair);

            // A null partner gives a null delta with left false and right true: this side is
            // present and the other is absent. No attributes are compared.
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

                // The cast relies on TYPE_ID belonging to this class alone. Any object reporting
                // the same type id is treated as an AddrListReply.
                AddrListReply _that = (AddrListReply) that;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(_that, context);
                // A null list means no attribute differs, so delta stays null and the method
                // returns null for equal objects.
                if ( attributeDeltaList != null ) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(TYPE_ID);
                    // The array is sized exactly to the list, so toArray fills this array rather
                    // than allocating another.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as details. A pair that was compared and found equal
            // is marked visited but keeps no details.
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
    protected List<AttributeDelta> deltaAttributes( AddrListReply that, DeltaContext context ) {

        List<AttributeDelta> deltaList = null;

        // if a class policy exists for this class, apply it
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if( classPolicy == null ) {
            // Without a policy, all three attributes are compared with the default algorithm, in
            // declaration order.
            deltaList = AttributeEngine.add( deltaList, Engine.instance._addresseeListName.delta(_addresseeListName, that._addresseeListName, context));
            deltaList = AttributeEngine.add( deltaList, Engine.instance._varDescription.delta(_varDescription, that._varDescription, context));
            deltaList = AttributeEngine.add( deltaList, Engine.instance._modified.delta(_modified, that._modified, context));
        }
        else {
            // only compare attributes covered by the policy
            if( classPolicy.containsAttribute(AddrListReply.Attributes.addresseeListName) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AddrListReply.Attributes.addresseeListName);
                deltaList = AttributeEngine.add( deltaList, Engine.instance._addresseeListName.delta(_addresseeListName, that._addresseeListName, algorithm, context));
            }
            if( classPolicy.containsAttribute(AddrListReply.Attributes.varDescription) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AddrListReply.Attributes.varDescription);
                deltaList = AttributeEngine.add( deltaList, Engine.instance._varDescription.delta(_varDescription, that._varDescription, algorithm, context));
            }
            if( classPolicy.containsAttribute(AddrListReply.Attributes.modified) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AddrListReply.Attributes.modified);
                deltaList = AttributeEngine.add( deltaList, Engine.instance._modified.delta(_modified, that._modified, algorithm, context));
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
         * The single engine instance is built when the class is initialised. Every method of
         * AddrListReply reads its attribute engines from it.
         */
        public static final Engine instance = new Engine(AddrListReply.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The base class is initialised before the attribute engines are defined.
            super.initialise();

            // define the attributes; all of them share one set of affecting contexts
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingValidationContexts = new HashSet<>();

            {
                TypeEngine               defaultEngine = new TypedefTypeEngine(AddresseeListNameEngine.instance); // from AddrListReply
                // Both maps stay empty, so the attribute uses the default engine and default
                // presence in every validation context.
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>        contextualEngines = new HashMap<>();
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<>();

                _addresseeListName = new AttributeEngine(Attributes.addresseeListName, false, defaultEngine, contextualEngines, contextualOptionality, affectingValidationContexts);
            }

            {
                TypeEngine               defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance); // from AddrListReply
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>        contextualEngines = new HashMap<>();
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<>();

                _varDescription = new AttributeEngine(Attributes.varDescription, false, defaultEngine, contextualEngines, contextualOptionality, affectingValidationContexts);
            }

            {
                // modified is a class-typed attribute, so copy, equals, delta and validation
                // recurse into the DateAndHms engine.
                TypeEngine               defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance); // from AddrListReply
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>        contextualEngines = new HashMap<>();
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<>();

                _modified = new AttributeEngine(Attributes.modified, false, defaultEngine, contextualEngines, contextualOptionality, affectingValidationContexts);
            }
        }

        @Override
        public AddrListReply create() {
            return new AddrListReply();
        }

        public AttributeEngine<Attributes> _addresseeListName;
        public AttributeEngine<Attributes> _varDescription;
        public AttributeEngine<Attributes> _modified;
    }
}
