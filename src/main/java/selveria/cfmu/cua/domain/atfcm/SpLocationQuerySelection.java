/*
 * Extends the location query selection with one string attribute, spId. Copying, deep equality,
 * validation and delta each run the superclass step for inherited attributes first, then pass spId
 * to its AttributeEngine in the shared Engine.instance. Validation and delta cache their result in
 * the context, per object and per object pair, so repeated or cyclic visits reuse it.
 */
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * This class is part of the CUA from the ATFCM domain.
 *
 * @see selveria.cfmu.cua.domain.atfcm.SpLocationQuerySelection.Engine
 */
public class SpLocationQuerySelection
        extends LocationQuerySelection {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), compared with the other object's type id in delta, and used as the key
     * for the ClassDeltaPolicy lookup.
     */
    public static final String TYPE_ID = "_atfcm_SpLocationQuerySelection";

    private String _spId;

    /**
     * The single constant keys the policy lookup and the attribute engine; every NMVersion
     * supports it.
     */
    public enum Attributes implements Versioned {

        spId;

        @Override
        public boolean isSupportedBy(NMVersion nmVersion) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion nmVersion) {
        return true;
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // Delta identity is the instance itself.
        return this;
    }

    @Override
    public String typeId(Class<?> client) {
        // Gives TYPE_ID for this class or its direct superclass LocationQuerySelection; any other
        // client class is answered by the superclass chain.
        return client != SpLocationQuerySelection.class
               && client != SpLocationQuerySelection.class.getSuperclass()
               ? super.typeId(client)
               : TYPE_ID;
    }

    //***** Accessors *****
    public void setSpId(String spId) {
        _spId = spId;
    }

    public String getSpId() {
        return _spId;
    }

    //***** Overriden methods *****
    @Override
    public int hashCode() {
        // Only the superclass hash is used, so spId does not change the hash code.
        int hashCode = super.hashCode();

        return hashCode;
    }

    @Override
    public SpLocationQuerySelection copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
        boolean isEquals = (this == obj);

        // Same instance is equal at once; otherwise the superclass must agree, obj must be this
        // type, and spId must match through its engine.
        if (!isEquals && super.deepEquals(obj, context) && obj instanceof SpLocationQuerySelection) {
            SpLocationQuerySelection other = (SpLocationQuerySelection) obj;

            isEquals = Engine.instance._spId.deepEquals(_spId, other._spId, context);
        }

        return isEquals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
        ClassTypeValidationError details = null;

        // Cached details are returned on a second visit; marking visited before validating keeps a
        // cycle back to this object from recursing.
        if (context.wasVisited(this)) {
            details = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);

            details = validateClass(context, nmVersion);

            context.setVisitedDetails(this, details);
        }

        return details;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion) {
        // Superclass errors are merged with the spId result under this type id; class-level and
        // typespace errors are passed as null.
        ClassTypeValidationError details = super.validateClass(context, nmVersion);

        List<AttributeValidationError> attributeDetails = validateAttributes(context, nmVersion);

        String[] validationErrors = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> typespaceErrors = null;

        return ClassTypeEngine.add(typeId(), details, attributeDetails, validationErrors,
                                   typespaceErrors);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion) {
        List<AttributeValidationError> details = null;

        details = AttributeEngine.add(details, Engine.instance._spId.validate(_spId, context,
                                                                                              nmVersion));

        return details;
    }

    @Override
    public SpLocationQuerySelection deepCopy(CopyContext context) {
        // An empty instance filled by deepCopyAttributes, which subclasses can extend.
        SpLocationQuerySelection objCopy = new SpLocationQuerySelection();

        deepCopyAttributes(objCopy, context);

        return objCopy;
    }

    protected void deepCopyAttributes(SpLocationQuerySelection objCopy, CopyContext context) {
        super.deepCopyAttributes(objCopy, context);

        // spId is copied through its engine after the superclass has copied the inherited
        // attributes.
        objCopy._spId = (String) Engine.instance._spId
                                    .deepCopy(_spId, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject obj, DeltaContext context) {
        ClassTypeDelta details = null;

        // Results are cached per pair of objects, not per object.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, obj);
        if (context.wasVisited(identityPair)) {
            details = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other yields a null delta, left FALSE and right TRUE, without comparing spId.
            if (obj == null) {
                details = new ClassTypeDelta();
                BooleanTypeDelta deltaDetails = new BooleanTypeDelta();

                deltaDetails.setLeft(Boolean.FALSE);
                deltaDetails.setRight(Boolean.TRUE);

                details.setNullDelta(deltaDetails);
            } else if (!typeId().equals(obj.typeId())) {
                details = new ClassTypeDelta();
                StringTypeDelta deltaDetails = new StringTypeDelta();

                deltaDetails.setLeft(typeId());
                deltaDetails.setRight(obj.typeId());

                details.setTypeIdDelta(deltaDetails);
            } else {
                List<AttributeDelta> attributeDetails = deltaAttributes(((SpLocationQuerySelection) obj), context);

                // When the attribute list is null, details stay null and nothing is cached below.
                if (attributeDetails != null) {
                    details = new ClassTypeDelta();

                    details.setTypeId(typeId());

                    AttributeDelta[] deltaDetails = new AttributeDelta[attributeDetails.size()];
                    attributeDetails.toArray(deltaDetails);
                    details.setAttributeDeltas(deltaDetails);
                }
            }

            if (details != null) {
                context.setVisitedDetails(identityPair, details);
            }
        }

        return details;
    }

    protected List<AttributeDelta> deltaAttributes(SpLocationQuerySelection obj, DeltaContext context) {
        List<AttributeDelta> details = super.deltaAttributes(obj, context);

        // With no policy for this type, spId is always compared with the default algorithm; with a
        // policy, only if listed, using the policy's algorithm for it.
        ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
        if (policy == null) {
            details = AttributeEngine.add(details, Engine.instance._spId
                                                                                               .delta(_spId,
                                                                                                                       obj._spId,
                                                                                                                       context));
        } else {
            if (policy.containsAttribute(Attributes.spId)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.spId);

                details = AttributeEngine.add(details, Engine.instance._spId
                                                                                                   .delta(_spId,
                                                                                                                           obj._spId,
                                                                                                                           algorithm,
                                                                                                                           context));
            }
        }

        return details;
    }

    //***** Engine *****
    public static class Engine
            extends LocationQuerySelection.Engine {

        /**
         * Eager singleton whose spId engine is used by every instance method.
         */
        public static final Engine instance = new Engine(SpLocationQuerySelection.class, false, false);

        /**
         * Set only in initialise, so it is null until then.
         */
        public AttributeEngine<Attributes> _spId;

        protected Engine(Class<?> definedClass, boolean definedInAbstractModule, boolean definedInFinalModule) {
            super(definedClass, definedInAbstractModule, definedInFinalModule);
        }

        @Override
        protected void initialise() {
            super.initialise();

            HashSet<ValidationContext> validationContexts = new HashSet<ValidationContext>();
            TypeEngine te;
            Map<ValidationContext, TypeEngine> contextualConstraintTypeEngines;
            Map<ValidationContext, AttributePresence> contextualConstraintAttributePresences;

            // spId is typed through the SignificantPointIdEngine typedef, with empty contextual
            // constraint maps and an empty validation context set.
            te = new TypedefTypeEngine(SignificantPointIdEngine.instance);
            contextualConstraintTypeEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualConstraintAttributePresences = new HashMap<ValidationContext, AttributePresence>();

            _spId = new AttributeEngine<Attributes>(Attributes.spId,
                                                                false, te, contextualConstraintTypeEngines,
                                                                contextualConstraintAttributePresences, validationContexts);
        }

        @Override
        public SpLocationQuerySelection create() {
            // The new instance has spId null.
            return new SpLocationQuerySelection();
        }
    }
}
