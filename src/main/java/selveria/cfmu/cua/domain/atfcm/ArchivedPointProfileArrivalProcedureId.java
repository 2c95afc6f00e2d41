/*
 * Models an archived point-profile route identifier that adds one arrival procedure id (an
 * ArrivalProcedureId1) to the fields of ArchivedPointProfileRouteId. Copying, equality, validation
 * and delta calculation each run the superclass step first and then handle id through the shared
 * attribute engine Engine.instance._id, which Engine.initialise assigns. Validation and delta
 * record visited objects or object pairs in their context, so an object reached twice in a graph
 * is processed once and later visits reuse the stored result.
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
 *
 * Java bean for ModelType ATFCM::ArchivedPointProfileArrivalProcedureId.
 *
 */
public class ArchivedPointProfileArrivalProcedureId
extends ArchivedPointProfileRouteId
{

    // Serial version UID.
    private static final long   serialVersionUID =  1L;


    // Unique identifier of the data model type.
    public static final String TYPE_ID = "_atfcm_ArchivedPointProfileArrivalProcedureId";

    // Delta support

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself is its delta identity, rather than any value built from its fields.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * Gives TYPE_ID when asked for this class or for its direct superclass
     * ArchivedPointProfileRouteId, and defers every other class to the superclass lookup; for
     * example, passing ArchivedPointProfileRouteId.class yields
     * "_atfcm_ArchivedPointProfileArrivalProcedureId".
     */
    public String typeId(Class<?> invokerClass)
    {
        String retVal = (invokerClass == ArchivedPointProfileArrivalProcedureId.class||
                          invokerClass == ArchivedPointProfileArrivalProcedureId.class.getSuperclass()
                      ) ? TYPE_ID : super.typeId(invokerClass);
        return retVal;
    }

    /**
     * The setter stores whatever it is given, including null, and all copying, comparing,
     * validating and delta work on this field goes through Engine.instance._id.
     */
    private ArrivalProcedureId1 _id;

    public void setId(ArrivalProcedureId1 _id)
    {
        this._id = _id;
    }

    /**
     *
     * Get the value of attribute id
     *
     */
    public ArrivalProcedureId1 getId()
    {
        return _id;
    }

    /**
     * The hash is the superclass value alone, so instances that differ only in id hash alike.
     */
    public int hashCode()
    {
        int retVal = super.hashCode();

        return retVal;
    }

    /**
     * Starts a fresh copy context in IEM mode, so no copy state is shared with any other copy
     * operation.
     */
    public ArchivedPointProfileArrivalProcedureId copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once; otherwise the superclass comparison must pass, o must
     * be this type, and the id values must match under the id attribute engine using the same
     * context, so an o of another class gives false.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean retVal = (this == o);

        if(!retVal && super.deepEquals(o, context) && o instanceof ArchivedPointProfileArrivalProcedureId)
        {
            ArchivedPointProfileArrivalProcedureId that = (ArchivedPointProfileArrivalProcedureId)o;
            retVal = Engine.instance._id.deepEquals(this._id, that._id, context);
        }

        return retVal;
    }

    /**
     * Marking this object visited before validating lets a reference cycle that reaches it again
     * return the stored details instead of recursing without end; the final result is then stored
     * for later visits.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError retVal = null;
        if (context.wasVisited(this))
        {
            retVal = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            retVal = validateClass(context, version);
            context.setVisitedDetails(this, retVal);
        }
        return retVal;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Superclass attributes are validated first, then id, and both results are merged under
        // this type's id.
        ClassTypeValidationError superError = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This level reports no element errors or extra validation errors, so both are passed as
        // null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), superError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // Only id is checked here; the superclass checks its own attributes in its validateClass.
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(this._id, context, version));

        return errors;
    }

    // Deep copy
    public ArchivedPointProfileArrivalProcedureId deepCopy(CopyContext context)
    {
        // The copy is created as this exact class before any attribute is filled, so the
        // superclass step writes into an object of the right type.
        ArchivedPointProfileArrivalProcedureId copy = new ArchivedPointProfileArrivalProcedureId();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(ArchivedPointProfileArrivalProcedureId copy, CopyContext context)
    {
        // Superclass attributes are copied before id, with the same context passed through.
        super.deepCopyAttributes(copy, context);

        copy._id = (ArrivalProcedureId1)Engine.instance._id.deepCopy(this._id, context);
    }

    /**
     * Results are cached per (this, o) pair in the context. A null o gives a null delta with left
     * false and right true; an o of a different type gives a type-id delta, for example left this
     * TYPE_ID and right the departure-procedure type id; a matching type compares attributes.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked visited before the attributes are compared, so a cycle that
            // reaches the same pair again reads the context instead of recursing.
            context.setVisited(identityPair);

            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                ArchivedPointProfileArrivalProcedureId that = (ArchivedPointProfileArrivalProcedureId) o;

                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);

                // A null attribute list counts as no difference: delta stays null and the check
                // below stores nothing.
                if(null != attributeDeltaList)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }

            }

            if (null != delta)
            {
                context.setVisitedDetails(identityPair, delta);
            }

        }

        return delta;
    }

    /**
     * Without a policy for this type, id is always compared with its default algorithm; with one,
     * id is compared only if the policy names it, using the algorithm the policy gives, and is
     * otherwise skipped.
     */
    protected List<AttributeDelta> deltaAttributes(ArchivedPointProfileArrivalProcedureId that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if(null == classPolicy)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
        }
        else
        {
            if(classPolicy.containsAttribute(Attributes.id))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Names the attributes this class adds; delta policies look them up, as with Attributes.id.
     */
    public enum Attributes
    implements Versioned
    {

        id;

        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is supported by all versions, as is the class itself below.
            return true;
        }

    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * One shared engine per type, reached through instance, holds the attribute engine that the
     * bean methods use for id.
     */
    public static class Engine extends ArchivedPointProfileRouteId.Engine
    {

        public static final Engine instance = new Engine(ArchivedPointProfileArrivalProcedureId.class, false, false);

        public AttributeEngine<Attributes> _id;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * The superclass attributes are set up first; id then gets a default engine built on
         * ArrivalProcedureId1's engine, and no contextual engines, presence rules or affecting
         * contexts are registered here.
         */
        protected void initialise()
        {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine = new ClassTypeEngine(ArrivalProcedureId1.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _id = new AttributeEngine<Attributes>(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public ArchivedPointProfileArrivalProcedureId create()
        {
            return new ArchivedPointProfileArrivalProcedureId();
        }

    }
}
