/*
 * Extends Originator with a single String attribute, anuId, holding an AirNavigationUnitId. The
 * nested Engine singleton builds the AttributeEngine for anuId in initialise. Equality, copying,
 * validation and delta computation all call the superclass first for the inherited attributes,
 * then hand anuId to that engine. Validation and delta record each object, or each object pair, in
 * their context before doing any work, so a revisit returns the stored result instead of
 * recursing. hashCode uses only the superclass value.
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

public class AirNavigationUnitIdOriginator extends Originator
{
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId and used in deltaAttributes as the key for looking up a per-class delta
     * policy.
     */
    public static final String TYPE_ID = "_atfcm_AirNavigationUnitIdOriginator";

    /**
     * Set only through setAnuId, deepCopyAttributes or reflection-free engine copies; an
     * out-of-range value is only reported when validate runs.
     */
    private String _anuId;

    /**
     * Supplies the key the AttributeEngine and delta policies use for anuId. isSupportedBy returns
     * true for every NMVersion, so anuId is never filtered out by version.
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
     * Returns true for any NMVersion, so this class is accepted under every version.
     */
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine extends Originator.Engine
    {
        /**
         * Built eagerly when the class loads, as neither abstract nor final.
         */
        public static final AirNavigationUnitIdOriginator.Engine instance = new AirNavigationUnitIdOriginator.Engine(AirNavigationUnitIdOriginator.class, false, false);
        /**
         * Assigned only in initialise and null before it runs. Every equality, validation, copy
         * and delta method below dereferences it through Engine.instance.
         */
        public AttributeEngine<AirNavigationUnitIdOriginator.Attributes> _anuId;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        @Override
        protected void initialise()
        {
            // The superclass must be initialised first so inherited attribute engines exist before
            // this class adds its own.
            super.initialise();
            // The affecting contexts and both contextual maps stay empty, so anuId uses the
            // default typedef engine and default presence in every validation context.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();


            TypeEngine defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._anuId = new AttributeEngine(AirNavigationUnitIdOriginator.Attributes.anuId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns a blank instance whose anuId is null.
         */
        @Override
        public AirNavigationUnitIdOriginator create()
        {
            return new AirNavigationUnitIdOriginator();
        }
    }

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Uses the object itself as its delta identity rather than any attribute value.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * Returns TYPE_ID when the caller is this class or its direct superclass, Originator. For
     * example, invokerClass == Originator.class yields "_atfcm_AirNavigationUnitIdOriginator", and
     * any other class defers to the superclass.
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        if (invokerClass == AirNavigationUnitIdOriginator.class || invokerClass == AirNavigationUnitIdOriginator.class.getSuperclass())
        {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    
    /**
     * Stores the value unchecked; length or format problems surface only in validate.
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
     * Leaves anuId out, so objects that differ only in anuId hash alike. This is still consistent
     * with deepEquals.
     */
    @Override
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    /**
     * Deep-copies with a fresh IEM copy context, so no copy state is shared with other copy runs.
     */
    @Override
    public AirNavigationUnitIdOriginator copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * A reference match returns true at once. Otherwise the superclass comparison runs before the
     * type check, and only if both pass is anuId compared through its attribute engine.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o,context) && (o instanceof AirNavigationUnitIdOriginator))
        {
            AirNavigationUnitIdOriginator that = (AirNavigationUnitIdOriginator) o;
            equals =AirNavigationUnitIdOriginator.Engine.instance._anuId.deepEquals(this._anuId, that._anuId, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A revisit returns the stored result without validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking the object before validateClass means a reference cycle back to this object
            // stops at the visited check.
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

        // Superclass errors come from the line above; only anuId is checked here.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class adds no element-level or keyed validation errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // Starts from a null list, so the result stays null when anuId reports nothing.
        errors = AttributeEngine.add(errors, AirNavigationUnitIdOriginator.Engine.instance._anuId.validate(this._anuId, context, version));
        return errors;
    }

    @Override
    public AirNavigationUnitIdOriginator deepCopy(CopyContext context)
    {
        // Created directly, then filled by the attribute chain, superclass first.
        AirNavigationUnitIdOriginator copy = new AirNavigationUnitIdOriginator();
        deepCopyAttributes(copy,context);
        return copy;
    }

    protected void deepCopyAttributes(AirNavigationUnitIdOriginator copy, CopyContext context) {

        super.deepCopyAttributes(copy, context);
        // The engine decides how the string is copied; the cast matches the attribute's String
        // field type.
        copy._anuId = (String) AirNavigationUnitIdOriginator.Engine.instance._anuId.deepCopy(this._anuId, context);
    }

    /**
     * Handles three cases. A null other object gives a null delta with left false and right true.
     * Differing type ids give a delta holding both ids. Matching types give attribute deltas, or
     * null when deltaAttributes returns null.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        
        // The pair of both objects keys the visited record, so the same pair compared twice reuses
        // its first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair) ) 
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before computing so a cycle reaching this pair again does not recurse.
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
                // The cast runs only after the type ids have matched.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AirNavigationUnitIdOriginator) o, context);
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
     * With no policy for TYPE_ID, anuId is compared with the default algorithm. A policy naming
     * anuId supplies its own algorithm. A policy that omits anuId skips it, leaving only the
     * superclass deltas.
     */
    protected List<AttributeDelta> deltaAttributes(AirNavigationUnitIdOriginator that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, AirNavigationUnitIdOriginator.Engine.instance._anuId.delta(this._anuId, that._anuId, context));
        } else if (classPolicy.containsAttribute(AirNavigationUnitIdOriginator.Attributes.anuId)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AirNavigationUnitIdOriginator.Attributes.anuId);
            deltas = AttributeEngine.add(deltas, AirNavigationUnitIdOriginator.Engine.instance._anuId.delta(this._anuId, that._anuId, algorithm, context));
        }
        return deltas;
    }


}
