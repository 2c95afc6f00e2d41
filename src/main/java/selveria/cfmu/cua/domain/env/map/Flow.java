/*
 * Models a flow as a temporal object that carries two arrays of environment object references, one
 * for upstream and one for downstream locations, and implements the model engine's copy, equality,
 * validation and delta operations for it. Each operation first runs the inherited version for
 * TemporalObject's attributes, then handles the two arrays through the matching attribute engines
 * held by the singleton Flow.Engine.instance. Validation and delta mark objects or object pairs as
 * visited in a shared context, so a repeated or cyclic visit returns the recorded result instead
 * of recursing again. These operations read attribute engines that are only assigned in
 * Engine.initialise.
 */
package selveria.cfmu.cua.domain.env.map;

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

public class Flow
    extends TemporalObject
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_map_Flow";

    /**
     * Either array may be null; no null check is made here, and each operation passes the arrays
     * unchanged to the attribute engines.
     */
    private EnvObjectRef[] _upstreamLocations;
    private EnvObjectRef[] _downstreamLocations;

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the object itself, so delta identity is plain object identity rather than any key
     * attribute.
     */
    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // Answers with Flow's id when the invoker is Flow or its direct superclass, so code
        // written against TemporalObject sees this object as a flow; any other invoker gets the
        // superclass's answer.
        if(invokerClass == Flow.class ||
            invokerClass == Flow.class.getSuperclass())
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }

    public void setUpstreamLocations(EnvObjectRef[] upstreamLocations)
    {
        // Stores the caller's array reference without copying it, so later changes to that array
        // show through this object; the getters likewise hand back the stored reference.
        _upstreamLocations = upstreamLocations;
    }

    public EnvObjectRef[] getUpstreamLocations()
    {
        return this._upstreamLocations;
    }
    public void setDownstreamLocations(EnvObjectRef[] downstreamLocations)
    {
        _downstreamLocations = downstreamLocations;
    }

    public EnvObjectRef[] getDownstreamLocations()
    {
        return this._downstreamLocations;
    }

    //////
    /// Core method overrides 

    public int hashCode()
    {
        // Only the inherited hash is used; the location arrays do not contribute, so changing them
        // leaves the hash unchanged.
        int code = super.hashCode();

        return code;
    }

    public Flow copy()
    {
        // Starts a fresh IEM copy context, so a copy made here shares no visit state with any
        // other copy operation.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
       
    public boolean deepEquals(ComplexModelObject obj,
                              EqualsContext      context)
    {
        boolean equals = (this == obj);

        // Identity returns true at once; otherwise the inherited attributes must match and obj
        // must be a Flow before the arrays are compared by their attribute engines, upstream
        // first, with && stopping at the first mismatch.
        if (!equals && super.deepEquals(obj, context) && obj instanceof Flow)
        {
            final Flow that = (Flow) obj;
            equals = Flow.Engine.instance._upstreamLocations.deepEquals(this._upstreamLocations, that._upstreamLocations, context) &&
                Flow.Engine.instance._downstreamLocations.deepEquals(this._downstreamLocations, that._downstreamLocations, context);
        }

        return equals;
    }

    public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion       version)
    {
        ClassTypeValidationError error = null;

        // An object already visited in this context returns its recorded error, which stops
        // endless recursion when references form a cycle and avoids validating the same object
        // twice.
        if(context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marked before validating, so a reference back to this object met during validation
            // takes the branch above.
            context.setVisited(this);

            // Validate this model object against the complex (class) type
            // engine
            error = validateClass(context, version);

            // Record the result, even when there is no error
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion       version)
    {
        // Starts from the superclass result and merges this class's attribute errors into it; no
        // EM element constraints are checked, so those two arguments stay null.
        ClassTypeValidationError error = super.validateClass(context, version);

        // Validate the attributes of this model object against the complex
        // (class) type engine
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Validate the constraints (EM elements) of this model object against
        // the EM
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
            final ValidateContext context,
            final NMVersion       version)
    {
        // Starts as null, and each attribute's result is merged in through AttributeEngine.add,
        // upstream then downstream.
        List<AttributeValidationError> errors = null;

        // validate each attribute in turn
        errors = AttributeEngine.add(errors,
                                     Flow.Engine.instance._upstreamLocations.
                                        validate(this._upstreamLocations, context, version));
        errors = AttributeEngine.add(errors,
                                     Flow.Engine.instance._downstreamLocations.
                                        validate(this._downstreamLocations, context, version));

        return errors;
    }

    public Flow deepCopy(CopyContext context)
    {
        Flow copy = new Flow();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(Flow copy,
                                      CopyContext context)
    {
        // Superclass attributes are copied into the same target first; each array is then
        // deep-copied by its attribute engine and cast back to EnvObjectRef[].
        super.deepCopyAttributes(copy, context);

        copy._upstreamLocations =
            (EnvObjectRef[])Flow.Engine.instance._upstreamLocations.
            deepCopy(this._upstreamLocations, context);
        copy._downstreamLocations =
            (EnvObjectRef[])Flow.Engine.instance._downstreamLocations.
            deepCopy(this._downstreamLocations, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair is ordered as (this, o), so comparing a to b and comparing b to a are tracked
        // as separate visits.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if(context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // a delta isn't symmetrical
            context.setVisited(identityPair);

            // A null other side yields only a null delta with left FALSE and right TRUE, and no
            // attributes are compared.
            if(o == null)
            {
                // old-new
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(o.typeId()))
            {
                // old-new
                delta = new ClassTypeDelta();
                // Differing type ids yield only a type-id delta, with this object's id on the left
                // and the other's on the right; attributes of unlike types are not compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the type ids having matched above. A null list means no
                // attribute differences were reported, and delta then stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Flow)o, context);

                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is recorded; a pair that showed no difference is marked
            // visited but gets no details.
            if(delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Flow that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // A policy registered under Flow's type id replaces "compare every attribute" with
        // "compare only the attributes the policy lists".
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if(classPolicy == null)
        {
            // use default
            deltas = AttributeEngine.add(deltas,
                                         Flow.Engine.instance._upstreamLocations.
                                            delta(this._upstreamLocations, that._upstreamLocations, context));
            deltas = AttributeEngine.add(deltas,
                                         Flow.Engine.instance._downstreamLocations.
                                            delta(this._downstreamLocations, that._downstreamLocations, context));
        }
        else
        {
            // attribute-specific policies
            if(classPolicy.containsAttribute(Flow.Attributes.upstreamLocations))
            {
                // A listed attribute is compared with the algorithm the policy gives for it; an
                // attribute the policy omits adds no delta, even when its arrays differ.
                TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Flow.Attributes.upstreamLocations);
                deltas = AttributeEngine.add(deltas,
                                             Flow.Engine.instance._upstreamLocations.
                                                delta(this._upstreamLocations, that._upstreamLocations, algorithm, context));
            }

            if(classPolicy.containsAttribute(Flow.Attributes.downstreamLocations))
            {
                TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Flow.Attributes.downstreamLocations);
                deltas = AttributeEngine.add(deltas,
                                             Flow.Engine.instance._downstreamLocations.
                                                delta(this._downstreamLocations, that._downstreamLocations, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Lists the inherited uid, bid and validityPeriod names along with Flow's own two, and each
     * constant reports support for every version.
     */
    public enum Attributes implements Versioned
    {
        uid,
        bid,
        validityPeriod,
        upstreamLocations,
        downstreamLocations;
        
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }
    
    // Base model object
    public boolean isSupportedBy(NMVersion version)
    {
        // The class as a whole counts as supported by every version.
        return true;
    }
   
    public static class Engine
        extends TemporalObject.Engine
    {
        /**
         * Shared singleton, registered as neither abstract nor final; the instance methods above
         * read its two attribute engines.
         */
        public static final Flow.Engine instance = new Flow.Engine(Flow.class, false, false);

        public AttributeEngine<Flow.Attributes> _upstreamLocations;
        public AttributeEngine<Flow.Attributes> _downstreamLocations;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();

            // One affectingContexts set is shared by both attribute engines, while each gets its
            // own default engine and its own contextual maps, which start empty.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Each location array is handled as an array whose elements go through a class-type
            // engine for EnvObjectRef.
            TypeEngine defaultEngine = new ArrayTypeEngine(null,
                                                           null,
                                                           false,
                                                           false,
                                                           false,
                                                           false,
                                                           new ClassTypeEngine(EnvObjectRef.Engine.instance));
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

           _upstreamLocations = new AttributeEngine<Flow.Attributes>(
                                     Flow.Attributes.upstreamLocations,
                                     true,
                                     defaultEngine,
                                     contextualEngines,
                                     contextualOptionality,
                                     affectingContexts);

            // New engine and maps are built rather than reusing the upstream ones, so the two
            // attributes share no engine state apart from affectingContexts.
            defaultEngine = new ArrayTypeEngine(null,
                                                null,
                                                false,
                                                false,
                                                false,
                                                false,
                                                new ClassTypeEngine(EnvObjectRef.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

           _downstreamLocations = new AttributeEngine<Flow.Attributes>(
                                     Flow.Attributes.downstreamLocations,
                                     true,
                                     defaultEngine,
                                     contextualEngines,
                                     contextualOptionality,
                                     affectingContexts);
        }

        public Flow create()
        {
            // The new Flow has both location arrays null.
            return new Flow();
        }
    }
}

// vim: et:ts=4:sts=4:sw=4
