/*
 * Holds an ordered array of RoutingSequence values as the single attribute of a model object, and
 * provides equality, validation, copying and diffing of that object. Every operation on the array
 * goes through the shared Engine.instance, whose _sequences attribute engine wraps an array engine
 * over RoutingSequence.Engine.instance. Validation and delta both record each object (or object
 * pair) in their context as visited before doing the work, and reuse the stored result on a second
 * visit. The no-context entry points (equals, copy, delta, validate by role) each build a fresh
 * IEM context and forward to the context-taking overloads.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FlowRouting implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId() and used in deltaAttributes as the key for looking up a
     * ClassDeltaPolicy.
     */
    public static final String TYPE_ID = ("_env_rs_FlowRouting");

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoker class is ignored, so this gives the same id as typeId().
     */
    public String typeId(Class<?> invokerClass)
    {
            return typeId();
    }
    /**
     * The single constant names the sequences attribute for the attribute engine and for
     * ClassDeltaPolicy lookups; it is supported by every version.
     */
    public enum Attributes implements Versioned
    {
        sequences;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }

    }

    public boolean isSupportedBy(NMVersion version)
    {
            return true;
    }

    /**
     * The caller's array reference is stored as is, and getSequences returns that same reference,
     * so later changes to the array show through the object.
     */
    public void setSequences(RoutingSequence[] __sequences)
    {
        this._sequences = __sequences;
    }
    public RoutingSequence[] getSequences()
    {
        return _sequences;
    }

    public static class Engine extends ClassEngine
    {
        /**
         * One shared engine serves all FlowRouting instances; deepEquals, validateAttributes,
         * deepCopyAttributes and deltaAttributes all reach the sequences attribute through its
         * _sequences field.
         */
        public static final FlowRouting.Engine instance = new Engine(FlowRouting.class, false, false);

        public AttributeEngine<Attributes> _sequences;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
            {
                super(type, isAbstract, isFinal);
            }

            /**
             * After super.initialise(), builds the sequences attribute engine: an array engine
             * whose element engine is a ClassTypeEngine over RoutingSequence.Engine.instance. The
             * contextual engine map, contextual optionality map and affecting-context set are all
             * passed empty.
             */
            protected void initialise()
            {
                super.initialise();


                /* Construct contextual engine for sequences attribute */
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts  = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

                TypeEngine defaultEngine  = new ArrayTypeEngine(null, null, false, false, false, false,

                        new ClassTypeEngine(RoutingSequence.Engine.instance));


                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();



                this._sequences = new AttributeEngine<Attributes>(Attributes.sequences, true, defaultEngine,contextualEngines,contextualOptionality,affectingContexts);


            }

            public FlowRouting create()
            {
                return new FlowRouting();
            }
    }

    private RoutingSequence[] _sequences;

    public FlowRouting()
    {
    }

    /**
     * The loop-free computation leaves 31 * 0 = 0, so every instance hashes to 0 whatever its
     * sequences hold. This stays consistent with the content-based equals.
     */
    public int hashCode()
    {
        int code = 0;
        code = 31 * code;
        return code;
    }

    /**
     * Any object that is not a ComplexModelObject, including null, is unequal. All others are
     * compared by deepEquals with a new IEM EqualsContext.
     */
    public final boolean equals(final Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    /**
     * NM version used when validating without an explicit version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /** {@inheritDoc} */
    public final ClassTypeValidationError validate(final String role)
    {
        // Uses the class's CURRENT_VERSION constant when the caller gives no version.
        return this.validate(role, CURRENT_VERSION);
    }

    /** {@inheritDoc} */
    public final ClassTypeValidationError validate(final String role, NMVersion version )
    {
        // Wraps the role in a new IEM ValidateContext with ValidationContext.DEFAULT.
        return this.validate(
                new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT,
                        role), version);
    }

    /** {@inheritDoc} */
    public ClassTypeValidationError validate( final ValidateContext context)
    {
        return this.validate(context, CURRENT_VERSION);
    }




    /** {@inheritDoc} */
    public final ClassTypeDelta delta(final ModelObject o)
    {
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public FlowRouting copy()
    {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
            // The same reference is equal at once. Otherwise only another FlowRouting can be
            // equal, and only when the engine finds the two sequences arrays deeply equal; null or
            // any other type gives false.
            boolean equals = (this == o);

            if (!equals && o instanceof FlowRouting  )
            {
                FlowRouting that = (FlowRouting) o;

                equals = FlowRouting.Engine.instance._sequences.deepEquals(this._sequences, that._sequences, context);
            }

            return equals;
    }

    public ClassTypeValidationError validate( final ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A cached result is returned for an object already seen in this context. Marking it
        // visited before validateClass runs stops a reference cycle that leads back here from
        // validating it again.
        if(context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);

            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass( final ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        List<AttributeValidationError> attributeValidationErrorList = null;
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // isSupportedBy always returns true, so this branch adds no unsupported-version error in
        // this class.
        if (!this.isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        attributeValidationErrorList = this.validateAttributes(context, version);

        // The class-level error (null here) and the attribute errors are merged under this type
        // id; the element-error and validation-error arguments are always null.
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
        final ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

            // AttributeEngine.add takes the null starting list and merges in whatever the
            // sequences engine reports for the given version.
            errors = AttributeEngine.add(errors, FlowRouting.Engine.instance._sequences.validate(this._sequences, context, version));

        return errors;
    }

    public FlowRouting deepCopy(final CopyContext context)
    {
        FlowRouting copy = new FlowRouting();

        // The copy starts empty, and the engine deep-copies the sequences array into it using the
        // same context.
        this.deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(FlowRouting copy, CopyContext context)
    {
            // The engine's result is cast back to RoutingSequence[] to fit the field.
            copy._sequences = (RoutingSequence[]) FlowRouting.Engine.instance._sequences.deepCopy(this._sequences, context);

    }


    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
      ClassTypeDelta   delta = null;
      // The pair (this, o) is the cache key, so a pair reached again through shared or cyclic
      // references returns the stored delta instead of recursing.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

      if(context.wasVisited(identityPair))
      {
          delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {

          context.setVisited(identityPair);

        // A null other side gives a null-delta with left FALSE and right TRUE; nothing else is
        // compared.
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
            // When type ids differ, only the two ids are recorded and no attributes are compared.
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
        }
        else
        {
              List<AttributeDelta> attributeDeltaList;

            // This branch is reached only when both type ids match. If deltaAttributes returns
            // null, delta stays null, meaning no difference.
            attributeDeltaList = this.deltaAttributes((FlowRouting) o, context);
            if (attributeDeltaList != null)
                    {
                delta = new ClassTypeDelta();
                delta.setTypeId(this.typeId());

                AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                attributeDeltaList.toArray(attributeDeltas);


                delta.setAttributeDeltas(attributeDeltas);
                    }
            }

        // Only a non-null delta is stored against the pair; equal pairs leave no details.
        if(delta != null)
        {
            context.setVisitedDetails(identityPair, delta);
        }

      }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(FlowRouting that, final DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        TypeDeltaAlgorithm algorithm = null;
        ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy) context.getPolicy(FlowRouting.TYPE_ID);

        // With no policy, sequences is diffed with the engine's default algorithm. A policy that
        // lists sequences supplies its own algorithm. A policy that omits sequences skips it, so
        // null is returned.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, FlowRouting.Engine.instance._sequences.delta(this._sequences,
                that._sequences, context));
        }
        else if (classPolicy.containsAttribute(FlowRouting.Attributes.sequences))
        {
            algorithm = classPolicy.getTypeDeltaAlgorithm(FlowRouting.Attributes.sequences);

            deltas = AttributeEngine.add(deltas, FlowRouting.Engine.instance._sequences.delta(this._sequences,
                                that._sequences, algorithm, context));
        }

        return deltas;
    }


}
