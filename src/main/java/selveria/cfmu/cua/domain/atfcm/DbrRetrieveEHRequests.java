/*
 * Defines a reply message holding a "modified since" date-time, a request uid string and an array
 * of EHRequestInfo entries, built on the exchange-model framework it extends. Equality,
 * validation, copying and delta computation always let the superclass handle its part first, then
 * walk the three attributes in the same order: modifiedSince, requestUid, ehRequest. Each
 * attribute's work goes to an AttributeEngine held by the singleton Engine.instance. Those engines
 * are assigned in Engine.initialise and stay null until it has run. Validation and delta record
 * visited objects in the caller's context, so reference cycles are not walked twice.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import java.util.Set;

/**
 * Reply message whose three extra attributes are handled through the nested Engine rather than by
 * hand-written logic in each operation.
 */
public class DbrRetrieveEHRequests extends Reply
{
    private static final long serialVersionUID = 1;

    /**
     * A <b>non-schema</b> type defined idenitifer for this class
     */
    public static final String TYPE_ID = "_atfcm_DbrRetrieveEHRequests";
    
    /**
     * Time reference for the retrieval; its attribute engine wraps DateAndHms.Engine.
     */
    private DateAndHms _modifiedSince;
    /**
     * Handled through a typedef engine built on EHRequestUidEngine rather than as a plain string.
     */
    private String _requestUid;
    /**
     * Array of entries, each handled through EHRequestInfo.Engine by an array engine.
     */
    private EHRequestInfo[] _ehRequest;

    /**
     * Return the non-schema type defined identifier for this class
     * 
     * @return the non-schema type defined identifier for this class.
     */
    @Override
    public String typeId() { return TYPE_ID; }

    /**
     * Returns the instance itself rather than a key built from its attribute values.
     */
    @Override
    public Object deltaId() { return this; }

    /**
     * Effectively returns the <b>non-schema</b> defined type identifier for this class
     * type; on the condition that the invoking class is an instance of this class.
     * Otherwise the result is delegated to the super class.
     *
     * @param invokerClass the invoking class.
     *
     * @return the type identifier for this class
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
    	// Matching the direct superclass as well means a call passing Reply.class also gets this
    	// class's TYPE_ID; any other class falls through to the superclass lookup.
    	if (invokerClass == DbrRetrieveEHRequests.class || 
    		invokerClass == DbrRetrieveEHRequests.class.getSuperclass())
    	{ 
    		return TYPE_ID;
    	}
    	return super.typeId(invokerClass);
    }

    public void setModifiedSince(DateAndHms value)
    {
        _modifiedSince = value;
    }

    public DateAndHms getModifiedSince()
    {
        return _modifiedSince;
    }

    public void setRequestUid(String value)
    {
        _requestUid = value;
    }

    public String getRequestUid()
    {
        return _requestUid;
    }

    public void setEhRequest(EHRequestInfo[] value)
    {
        _ehRequest = value;
    }

    public EHRequestInfo[] getEhRequest()
    {
        return _ehRequest;
    }

    /**
     * Nothing from the three attributes is mixed in, so two instances differing only in them get
     * the same code from this method.
     */
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    /**
     * The copy is made in an IEM exchange-model context, so attribute engines copy under IEM
     * rules.
     */
    public DbrRetrieveEHRequests copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * A reference match returns true at once. Otherwise the superclass comparison and the type
     * check must both pass before the cast. The && chain then stops at the first attribute that
     * differs.
     */
    public boolean deepEquals(ComplexModelObject other, EqualsContext context)
    {
        boolean equals = (this == other);
        if( !equals &&
            super.deepEquals(other, context) &&
            (other instanceof DbrRetrieveEHRequests) )
        {
            DbrRetrieveEHRequests that = (DbrRetrieveEHRequests) other;
            equals = Engine.instance._modifiedSince.deepEquals(_modifiedSince, that._modifiedSince, context) &&
                     Engine.instance._requestUid.deepEquals(_requestUid, that._requestUid, context) &&
                     Engine.instance._ehRequest.deepEquals(_ehRequest, that._ehRequest, context);
        }
        return equals;
    }

    /**
     * Results are memoised per object in the context. Marking the object visited before validating
     * sends a reference cycle back here into the first branch instead of recursing again.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if( context.wasVisited(this) )
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Inherited errors and this class's attribute errors are merged under this type id. The last
     * two error collections are passed as null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // ToDo : Check where these are used and what do these represent
        String[] emElementErrorsStr = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * The list is threaded through AttributeEngine.add once per attribute in declaration order,
     * and whatever the last call returns is the result.
     */
    private List<AttributeValidationError> validateAttributes( ValidateContext context,
                                                               NMVersion version )
    {
        List<AttributeValidationError> errors = null;
        errors = (List<AttributeValidationError>)
            AttributeEngine.add(errors, Engine.instance._modifiedSince.validate(_modifiedSince, context, version));
        errors = (List<AttributeValidationError>)
            AttributeEngine.add(errors, Engine.instance._requestUid.validate(_requestUid, context, version));
        errors = (List<AttributeValidationError>)
            AttributeEngine.add(errors, Engine.instance._ehRequest.validate(_ehRequest, context, version));
        return errors;
    }

    public DbrRetrieveEHRequests deepCopy(CopyContext context)
    {
        DbrRetrieveEHRequests copy = new DbrRetrieveEHRequests();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Inherited attributes are copied first, then each field through its engine. The casts rely on
     * each engine returning the same type it was given.
     */
    protected void deepCopyAttributes(DbrRetrieveEHRequests copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        copy._modifiedSince = (DateAndHms) Engine.instance._modifiedSince.deepCopy(_modifiedSince, context);
        copy._requestUid = (String) Engine.instance._requestUid.deepCopy(_requestUid, context);
        copy._ehRequest = (EHRequestInfo[]) Engine.instance._ehRequest.deepCopy(_ehRequest, context);
    }
    
    /**
     * Yields one of three outcomes. A null other produces a null-delta marked left false, right
     * true. A different type id produces a type-id delta only. Matching types get a per-attribute
     * comparison.
     */
    public ClassTypeDelta delta(ModelObject other, DeltaContext context)
    {
        ClassTypeDelta delta =  null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
        // Pairs are keyed by identity, so a cycle reaching the same this/other pair again reuses
        // the stored delta rather than recursing.
        if ( context.wasVisited(identityPair) )
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            if (other == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(other.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast is reached only after the type ids matched.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrRetrieveEHRequests) other, context);

                // A null list leaves delta null, which callers see as no difference for this pair.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    // Copies the list into an exactly sized array, since the delta object takes an
                    // array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored, so a pair with no difference has no recorded
            // details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * With no policy for this type, all three attributes are compared by their default algorithms.
     * With a policy, only the attributes it lists are compared, each using the algorithm it names.
     * For example, a policy listing only requestUid leaves modifiedSince and ehRequest out of the
     * delta.
     */
    protected List<AttributeDelta> deltaAttributes(DbrRetrieveEHRequests that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // Looked up by TYPE_ID, so a policy registered for the superclass id does not apply to
        // these three attributes.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._modifiedSince.delta(_modifiedSince, that._modifiedSince, context));
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._requestUid.delta(_requestUid, that._requestUid, context));
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._ehRequest.delta(_ehRequest, that._ehRequest, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.modifiedSince))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modifiedSince);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._modifiedSince.delta(_modifiedSince, that._modifiedSince, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.requestUid))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.requestUid);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._requestUid.delta(_requestUid, that._requestUid, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ehRequest))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ehRequest);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._ehRequest.delta(_ehRequest, that._ehRequest, algorithm, context));
            }
        }

        return deltas;
    }


    /**
     * Covers the inherited timeStamp and error attributes as well as this class's three. Policies
     * use these constants to select attributes.
     */
    public enum Attributes implements Versioned
    {
        timeStamp,
        error,
        modifiedSince,
        requestUid,
        ehRequest;

        /**
         * Every constant reports support for every version.
         */
        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    /**
     * This type as a whole reports support for every version.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }
    /**
     * Single shared instance, created as neither abstract nor final, that all instance methods of
     * the outer class read their attribute engines from.
     */
    public static class Engine extends Reply.Engine
    {
        public static final Engine instance =
            new Engine(DbrRetrieveEHRequests.class, false, false);

        public AttributeEngine<Attributes> _modifiedSince;
        public AttributeEngine<Attributes> _requestUid;
        public AttributeEngine<Attributes> _ehRequest;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Each attribute gets its own empty contextual-engine and optionality maps, but all three
         * share the one affectingContexts set. The superclass engines are set up first.
         */
        protected void initialise()
        {
            super.initialise();

            TypeEngine defaultEngine = null;
            Map<ValidationContext,TypeEngine> contextualEngines = null;
            Map<ValidationContext,AttributePresence> contextualOptionality = null;
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Values are handled as DateAndHms class instances.
            defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            // modifiedSince and requestUid pass true as the second constructor argument, ehRequest
            // passes false.
            _modifiedSince = new AttributeEngine<Attributes>(Attributes.modifiedSince, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Routes the string through EHRequestUidEngine, so its own handling applies to the
            // uid.
            defaultEngine = new TypedefTypeEngine(EHRequestUidEngine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _requestUid = new AttributeEngine<Attributes>(Attributes.requestUid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Element handling is delegated to EHRequestInfo.Engine. The leading null and false
            // arguments leave the array's remaining settings unset.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EHRequestInfo.Engine.instance));
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _ehRequest = new AttributeEngine<Attributes>(Attributes.ehRequest, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns an instance with every attribute unset, as deepCopy does before filling it.
         */
        public DbrRetrieveEHRequests create()
        {
            return new DbrRetrieveEHRequests();
        }
        
    }

}
