package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbqRetrieveEHRequests
        extends Query {
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_atfcm_DbqRetrieveEHRequests";

    /**
     * Returns the type name for this type.
     *
     * @return the type name for this type.
     */
    @Override
    public String typeId() { return TYPE_ID; }

    /**
     * Returns the id to be used for delta computation.
     *
     * @return the id to be used for delta computation.
     */
    @Override
    public Object deltaId() { return this; }

    /**
     * Returns the type name for this type, or the super type's name if invoked
     * from another class.
     *
     * @return the type name for this type.
     */
    @Override
    public String typeId(final Class<?> invokerClass) {
        // Both this class and its direct superclass resolve to this type's id, so code in the
        // superclass reports the concrete type. Any other invoker falls back to the superclass's
        // answer.
        if (invokerClass == DbqRetrieveEHRequests.class ||
                invokerClass == DbqRetrieveEHRequests.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    // <attribute> modifiedSince 
    private DateAndHms _modifiedSince;
    public void setModifiedSince(final DateAndHms modifiedSince) {
        _modifiedSince = modifiedSince;
    }

    public DateAndHms getModifiedSince() {
        return _modifiedSince;
    }

    // <attribute> requestUid 
    private String _requestUid;
    public void setRequestUid(final String requestUid) {
        _requestUid = requestUid;
    }

    public String getRequestUid() {
        return _requestUid;
    }

    /**
     * Calculates the HashCode for this object and returns it.
     *
     * @return the hashCode.
     */
    @Override
    public int hashCode() {
        // Only the inherited hash is used, so two instances that differ only in modifiedSince or
        // requestUid hash alike.
        int code = super.hashCode();
        return code;
    }

    @Override
    public DbqRetrieveEHRequests copy() {
        // A plain copy is always a deep copy in the IEM exchange model.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    public boolean deepEquals(final ComplexModelObject obj, EqualsContext context) {
        boolean equals;
        if (this == obj) {
            equals = true;
        } else {
            // The inherited attributes are compared first, and the instanceof check guards the
            // cast below. A null or different-typed obj yields false.
            equals = super.deepEquals(obj, context) && (obj instanceof DbqRetrieveEHRequests);
            if (equals) {
                DbqRetrieveEHRequests that = (DbqRetrieveEHRequests) obj;
                // Each attribute is compared through its own attribute engine, so null handling
                // and the equality rules come from that engine.
                equals = Engine.instance._modifiedSince.deepEquals(_modifiedSince, that._modifiedSince, context) && Engine.instance._requestUid.deepEquals(_requestUid, that._requestUid, context);
            }
        }
        return equals;
    }

    /**
     * Common method that validates the current object.
     *
     * @param context the {@link ValidateContext} of this validation.
     * @param version the {@link NMVersion} which the instance is
     *                required to validate against.
     * @return the collection of {@link ClassTypeValidationError}.
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // A revisited object returns the result stored for it instead of validating again, which
        // stops object cycles from recursing forever.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked before validateClass runs so that a cycle leading back here is
            // caught by the check above.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Typically a protected method to avoid visiting cycles twice.
     *
     * @param context the {@link ValidateContext} of this validation.
     * @param version the {@link NMVersion} which the instance is
     *                required to validate against.
     * @return the collection of {@link ClassTypeValidationError}.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        // Inherited attributes are validated before this type's own.
        ClassTypeValidationError error = super.validateClass(context, version);
        // Attribute validation
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // EMElementErrors
        String[] emElementErrorsStr = null;
        // ValidationErrors
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // This type adds no element-level or contextual errors, so both of those inputs stay null.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Method that validates all attributes for this object.
     *
     * @param context the {@link ValidateContext} of this validation.
     * @param version the {@link NMVersion} which the instance is
     *                required to validate against.
     * @return return the array of AttributeValidationErrors.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        // <attibute> modifiedSince
        errors = AttributeEngine.add(errors, Engine.instance._modifiedSince.validate(_modifiedSince, context, version));

        // <attibute> requestUid
        errors = AttributeEngine.add(errors, Engine.instance._requestUid.validate(_requestUid, context, version));

        return errors;
    }

    /**
     * Deep copies the current class and return the copy.
     *
     * @return a copy of this exact object.
     */
    public DbqRetrieveEHRequests deepCopy(final CopyContext context) {
        DbqRetrieveEHRequests copy = new DbqRetrieveEHRequests();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * The real deep copy method providing copying of all attributes.
     *
     * @param copy the <code>DbqRetrieveEHRequests</code> to which all non-static attributes
     *             of this object will be copied to.
     */
    protected void deepCopyAttributes(final DbqRetrieveEHRequests copy, final CopyContext context) {
        // Inherited attributes are copied first, then this type's own attributes into the same
        // copy.
        super.deepCopyAttributes(copy, context);
        // <attribute> modifiedSince
        copy._modifiedSince = (DateAndHms) Engine.instance._modifiedSince.deepCopy(_modifiedSince, context);

        // <attribute> requestUid
        copy._requestUid = (String) Engine.instance._requestUid.deepCopy(_requestUid, context);

    }

    /**
     * Deltas this class with the given <code>other</code> model object. If
     * <code>this</code> and the given <code>other</code> do not have the same
     * type id, the returned delta holds the differing type ids.
     */
    public ClassTypeDelta delta(final ModelObject other, final DeltaContext context) {
        ClassTypeDelta delta = null;

        // check if already in visited
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
        // Each (this, other) pair is computed once per context, which guards against cycles in the
        // object graph.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        // else new one, compute it...
        else {
            // The pair is marked before the computation so that a cycle reaching the same pair
            // does not recurse.
            context.setVisited(identityPair);
            if (other == null) {
                // A null other is reported only as a null delta with left false and right true,
                // and no attributes are compared.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(other.typeId())) {
                // When the type ids differ, only the type id pair is reported and no attributes
                // are compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // This cast is reached only when the type ids are equal.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqRetrieveEHRequests) other, context);

                // compare attributes
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored for the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Delta all attributes for this object and array them all in
     * <code>deltas</code>.
     *
     * @param other the <code>other</code> object to delta against.
     * @return return array of deltas.
     */
    protected List<AttributeDelta> deltaAttributes(final DbqRetrieveEHRequests other, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(other, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // Without a policy for this type, every attribute is compared with its default algorithm.
        if (classPolicy == null) {
            // <attribute> modifiedSince
            deltas = AttributeEngine.add(deltas, Engine.instance._modifiedSince.delta(_modifiedSince, other._modifiedSince, context));
        
            // <attribute> requestUid
            deltas = AttributeEngine.add(deltas, Engine.instance._requestUid.delta(_requestUid, other._requestUid, context));
        
        } else {
            // <attribute> modifiedSince with policy check
            if (classPolicy.containsAttribute(Attributes.modifiedSince)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modifiedSince);
                deltas = AttributeEngine.add(deltas, Engine.instance._modifiedSince.delta(_modifiedSince, other._modifiedSince, algorithm, context));
                            }
        // <attribute> requestUid with policy check
        if (classPolicy.containsAttribute(Attributes.requestUid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.requestUid);
                deltas = AttributeEngine.add(deltas, Engine.instance._requestUid.delta(_requestUid, other._requestUid, algorithm, context));
                            }
                            }
        return deltas;
    }

    // enumerations
    public enum Attributes
            implements Versioned {
        modifiedSince,
        requestUid;

        /**
         * Every attribute is supported by every version.
         */
        public boolean isSupportedBy(final NMVersion version) {
            boolean isSupported;
            switch (this) {
                default:
                    isSupported = true;
            }
            return isSupported;
        }
    }

    /**
     * Method to check if this instance is supported by the given version.
     *
     * @param version a IEM <code>Version</code>.
     * @return true if is supported by given version.
     */
    public boolean isSupportedBy(final NMVersion version) {
        // This type is supported by every version.
        return true;
    }

    public static class Engine
            extends Query.Engine {
        /**
         * This is a single shared engine for the type, and its attribute engines are referenced
         * through it. It describes a type that is neither abstract nor final.
         */
        public final static Engine instance = new Engine(
                DbqRetrieveEHRequests.class, false, false);
        // Engines
        public AttributeEngine<Attributes> _modifiedSince;
        public AttributeEngine<Attributes> _requestUid;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // The same affecting-contexts set is passed to both attribute engines.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // <validation_attribute> modifiedSince
            TypeEngine defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
            // The contextual maps are left empty, so the default engine and its presence apply in
            // every validation context.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _modifiedSince = new AttributeEngine<Attributes>(Attributes.modifiedSince, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
            // <validation_attribute> requestUid
            TypeEngine defaultEngine1 = new TypedefTypeEngine(EHRequestUidEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
            _requestUid = new AttributeEngine<Attributes>(Attributes.requestUid, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
    
        }

        public DbqRetrieveEHRequests create() {
            return new DbqRetrieveEHRequests();
        }
    }


}
