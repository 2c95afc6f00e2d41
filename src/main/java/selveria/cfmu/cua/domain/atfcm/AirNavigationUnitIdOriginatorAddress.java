/*
 * Extends OriginatorAddress with a single String attribute, anuId, typed as an
 * AirNavigationUnitId. The nested Engine singleton builds the anuId AttributeEngine during
 * initialise. Equality, copying, validation and delta computation all handle inherited attributes
 * through the superclass first, then delegate anuId to that engine. Validation records each
 * object, and delta records each object pair, in the context before working, so revisits return
 * the recorded result. hashCode depends only on the superclass.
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

public class AirNavigationUnitIdOriginatorAddress extends OriginatorAddress
{
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId and used as the key for a per-class delta policy in deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_AirNavigationUnitIdOriginatorAddress";

    /**
     * Unchecked when set; only validate reports a value the typedef engine rejects.
     */
    private String _anuId;

    /**
     * Names anuId for the attribute engine and for delta policies. isSupportedBy answers true for
     * every NMVersion, so the attribute is never dropped by version.
     */
    public static enum Attributes implements Versioned
    {
        anuId; // String AirNavigationUnitId

        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }


    }

    /**
     * True for any NMVersion, so the class itself is never version-restricted.
     */
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine extends OriginatorAddress.Engine
    {
        /**
         * Created when the class loads, neither abstract nor final.
         */
        public static final AirNavigationUnitIdOriginatorAddress.Engine instance = new AirNavigationUnitIdOriginatorAddress.Engine(AirNavigationUnitIdOriginatorAddress.class, false, false);
        /**
         * Null until initialise assigns it. The equality, validation, copy and delta methods all
         * reach it through Engine.instance.
         */
        public AttributeEngine<AirNavigationUnitIdOriginatorAddress.Attributes> _anuId;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        @Override
        protected void initialise()
        {
            // Inherited attribute engines must exist before this class adds anuId, so the
            // superclass initialises first.
            super.initialise();
            // With no affecting contexts and empty contextual maps, anuId gets the default typedef
            // engine and default presence in every validation context.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();


            TypeEngine defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._anuId = new AttributeEngine(AirNavigationUnitIdOriginatorAddress.Attributes.anuId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * The new instance starts with anuId null.
         */
        @Override
        public AirNavigationUnitIdOriginatorAddress create()
        {
            return new AirNavigationUnitIdOriginatorAddress();
        }
    }

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * Answers TYPE_ID for this class and for its direct superclass, OriginatorAddress. For
     * example, invokerClass == OriginatorAddress.class gives
     * "_atfcm_AirNavigationUnitIdOriginatorAddress", and every other class is passed to the
     * superclass.
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        if (invokerClass == AirNavigationUnitIdOriginatorAddress.class || invokerClass == AirNavigationUnitIdOriginatorAddress.class.getSuperclass())
        {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    
    /**
     * No checks here; validate is where an invalid identifier shows up.
     */
    public void setAnuId(String anuId)
    {
        this._anuId = anuId;
    }
    public String getAnuId()
    {
        return this._anuId;
    }

    /**
     * anuId does not contribute, so instances differing only there share a hash code. This stays
     * consistent with deepEquals.
     */
    @Override
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    /**
     * A fresh IEM copy context keeps this copy independent of any other copy run.
     */
    @Override
    public AirNavigationUnitIdOriginatorAddress copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * A reference match returns true directly. Otherwise the superclass must match first, then o
     * must be this class, and only then is anuId compared by its attribute engine.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o,context) && (o instanceof AirNavigationUnitIdOriginatorAddress))
        {
            AirNavigationUnitIdOriginatorAddress that = (AirNavigationUnitIdOriginatorAddress) o;
            equals =AirNavigationUnitIdOriginatorAddress.Engine.instance._anuId.deepEquals(this._anuId, that._anuId, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A repeated visit reuses the stored error and does no new validation.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Recording the visit before validateClass stops a cycle of references from validating
            // this object again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);

        // Adds the anuId error, if any, to the superclass result obtained above.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // No element-level or keyed errors exist at this level, so nulls are passed on.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // The list starts null and stays null when anuId validates cleanly.
        errors = AttributeEngine.add(errors, AirNavigationUnitIdOriginatorAddress.Engine.instance._anuId.validate(this._anuId, context, version));
        return errors;
    }

    @Override
    public AirNavigationUnitIdOriginatorAddress deepCopy(CopyContext context)
    {
        // The copy is constructed directly, then populated attribute by attribute, superclass
        // first.
        AirNavigationUnitIdOriginatorAddress copy = new AirNavigationUnitIdOriginatorAddress();
        deepCopyAttributes(copy,context);
        return copy;
    }

    protected void deepCopyAttributes(AirNavigationUnitIdOriginatorAddress copy, CopyContext context) {

        super.deepCopyAttributes(copy, context);
        // The attribute engine performs the copy; the cast matches the String field.
        copy._anuId = (String) AirNavigationUnitIdOriginatorAddress.Engine.instance._anuId.deepCopy(this._anuId, context);
    }

    /**
     * If the other object is null, the delta carries a null delta with left false and right true.
     * If the type ids differ, it records both ids. Otherwise it holds the attribute deltas, and
     * the result is null when deltaAttributes returns null.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        
        // Keys the visited record by both objects, so comparing the same pair again returns the
        // first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair) ) 
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before any comparison so a cycle returning to this pair stops at the visited
            // check.
            context.setVisited(identityPair);
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast happens only after the type ids were found equal.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AirNavigationUnitIdOriginatorAddress) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Set visited and return the visitedDetails
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Without a policy for TYPE_ID, anuId is compared with the default algorithm. A policy that
     * lists anuId supplies the algorithm to use. A policy that leaves anuId out skips it, so only
     * superclass deltas are returned.
     */
    protected List<AttributeDelta> deltaAttributes(AirNavigationUnitIdOriginatorAddress that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, AirNavigationUnitIdOriginatorAddress.Engine.instance._anuId.delta(this._anuId, that._anuId, context));
        } else if (classPolicy.containsAttribute(AirNavigationUnitIdOriginatorAddress.Attributes.anuId)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AirNavigationUnitIdOriginatorAddress.Attributes.anuId);
            deltas = AttributeEngine.add(deltas, AirNavigationUnitIdOriginatorAddress.Engine.instance._anuId.delta(this._anuId, that._anuId, algorithm, context));
        }
        return deltas;
    }


}
