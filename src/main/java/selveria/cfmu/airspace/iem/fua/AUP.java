/*
 * Models an AUP as an exchange-model object that adds a list of AUPSegment objects to the
 * attributes inherited from AbstractAUP. Equality, validation, copying and deltas each apply the
 * superclass step first and then handle the segment list through an attribute engine held by the
 * singleton Engine, whose list engine handles every segment through AUPSegment's class engine.
 * Validation and delta results are cached in the caller's context after the object or object pair
 * is marked visited, so a cycle through segments back to this AUP reaches the cached branch. The
 * segments engine field stays null until Engine.initialise assigns it.
 */
package selveria.cfmu.airspace.iem.fua;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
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

public
class AUP
    extends AbstractAUP
{
    /** The version id. */
    private static final long serialVersionUID = 1L;

    /** The type identifier of the AUP. */
    static public final String TYPE_ID = "airspace_fua_AUP";
    
    // 
    // Methods from ModelObject 
    //

    @Override
    public
    String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public
    Object deltaId()
    {
        return this;
    }
     
    @Override
    public
    String typeId(
        Class<?> invokerClass)
    {
        // Returns this class's id when the invoker is AUP or its direct superclass AbstractAUP, so
        // code in AbstractAUP calling with its own class gets "airspace_fua_AUP"; other invokers
        // are answered by the superclass.
        if ((invokerClass == AUP.class)
            || (invokerClass == AUP.class.getSuperclass()))
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }
    
    /** The AUP segments. */
    private List<AUPSegment> _segments;

    /**
     * Set the AUP segments.
     * @param segments the AUP segments to set.
     */
    public
    void setSegments(
        List<AUPSegment> segments)
    {
        // Keeps the list reference as given, so the caller and this AUP share the same list.
        _segments = segments;
    }
    
    /**
     * @return the AUP segments.
     */
    public
    List<AUPSegment> getSegments()
    {
        // The stored list itself is returned, so changes made through it alter this AUP.
        return _segments;
    }

    /** The attributes of AUP. */
    static public
    enum Attributes
        implements Versioned
    {
        /** summary. */
        summary,
        /** segments. */
        segments;
        
        /**
         * Each constant reports support for every NMVersion; the constants serve as keys when a
         * delta policy lists attributes.
         */
        @Override
        public
        boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    @Override
    public
    boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    @Override
    public
    int hashCode()
    {
        // Segments do not enter the hash; AUPs differing only in their segments get the same hash
        // code.
        int code = super.hashCode();
        
        return code;
    }

    @Override
    public
    AUP copy()
    {
        // A new IEM copy context is created for each call, so copy bookkeeping is never shared
        // between separate copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public
    boolean deepEquals(ComplexModelObject other,
                       EqualsContext context)
    {
        // The same reference counts as equal without running the superclass comparison.
        boolean equals = (this == other);

        if (!equals && super.deepEquals(other, context))
        {
            if (other instanceof AUP)
            {
                AUP that = (AUP) other;

                // Segments are compared by their engine, which handles the list through the
                // segment class engine; a non-AUP other leaves equals false.
                equals =
                    Engine.instance._segments.deepEquals(_segments, that._segments, context);
            }
        }

        return equals;
    }

    @Override
    public
    ClassTypeValidationError validate(
        ValidateContext context,
        NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A repeat visit in the same context returns the stored result, which may be null, instead
        // of validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The visited mark is set before validating so that a segment leading back to this AUP
            // does not start a second validation.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected
    ClassTypeValidationError validateClass(ValidateContext context,
                                           NMVersion version)
    {
        // The superclass error and the segment errors are merged under this class's type id, with
        // no element errors and no extra error map.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private
    List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                      NMVersion version)
    {
        List<AttributeValidationError> errors  = null;

        // Only the segment list is validated here, against the requested version; the list of
        // errors starts as null and is built by AttributeEngine.add.
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._segments.validate(_segments, context, version));

        return errors;
    }

    @Override
    public
    AUP deepCopy(
        CopyContext context)
    {
        // An empty AUP is created and then filled by deepCopyAttributes.
        AUP copy = new AUP();

        deepCopyAttributes(copy, context);

        return copy;
    }

    @SuppressWarnings("unchecked")
    protected
    void deepCopyAttributes(
        AUP copy,
        CopyContext context)
    {
        super.deepCopyAttributes(copy, context);

        // The engine deep-copies the list and each segment with the shared context; the unchecked
        // cast relies on the list engine returning a list of segments.
        copy._segments = (List<AUPSegment>) Engine.instance._segments.deepCopy(_segments, context);
    }

    @Override
    public
    ClassTypeDelta delta(ModelObject other, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The AUP and other together form the cache key, so one AUP compared with two different
        // objects keeps a separate delta for each.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // The mark comes before comparison so that nested deltas that reach this pair again
            // return through the cached branch.
            context.setVisited(identityPair);

            // Against a null other, the result is a null-delta with left false and right true
            // instead of a null return.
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
                // When the type ids differ, only the pair of ids is recorded and no attributes are
                // compared.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on matching type ids meaning other is an AUP.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AUP) other, context);

                // If no attribute list comes back, delta stays null and nothing is stored for the
                // pair.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    
                    attributeDeltaList.toArray(attributeDeltas);
                    
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected
    List<AttributeDelta> deltaAttributes(
        AUP other, DeltaContext context)
    {
        // This class's segment delta is appended to the list built from the inherited attributes.
        List<AttributeDelta> deltas = super.deltaAttributes(other, context);

        ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        // With no policy registered under this type id, the segments are compared with the
        // engine's default algorithm.
        if (classPolicy == null)
        {
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._segments.delta(
                        _segments, other._segments, context));
        }
        else 
        {
            TypeDeltaAlgorithm algorithm = null;

            // Under a policy, segments are compared only when the policy names them, using the
            // algorithm the policy gives; a policy naming only summary adds no segment delta here.
            if (classPolicy.containsAttribute(Attributes.segments))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.segments);
                
                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._segments.delta(
                            _segments, other._segments, algorithm, context));
            }
        }

        return deltas;
    }
    
    public
    static class
    Engine
        extends AbstractAUP.Engine
    {
        /**
         * Singleton engine for this class, created as not abstract and not final, since AUP itself
         * is not final.
         */
        public static final Engine instance = new Engine(AUP.class, false, false);

        public AttributeEngine<Attributes> _segments;

        protected
        Engine(
            Class<?> type,
            boolean isAbstract,
            boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected
        void
        initialise()
        {
            // The AbstractAUP engine is initialised first so its attribute engines exist before
            // segments is set up.
            super.initialise();

            HashSet<ValidationContext> affectingContexts =
                new HashSet<ValidationContext>();

            // segments
            {
                // The segments are held as a list whose elements are each handled by a class
                // engine over AUPSegment's singleton engine, and its two contextual maps start
                // empty.
                TypeEngine defaultEngine =
                    new ListTypeEngine(
                        null,
                        null,
                        false,
                        false,
                        false,
                        false,
                        new ClassTypeEngine(AUPSegment.Engine.instance));

                Map<ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();

                Map<ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();

                _segments =
                    new AttributeEngine<Attributes>(
                        Attributes.segments,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }
        }

        @Override
        public
        AUP create()
        {
            // Gives a new AUP whose segment list is null.
            return new AUP();
        }

    }
}
