/*
 * Models a route as an array of RoutingElement objects and implements the exchange-model
 * operations on it: deep equality, validation, deep copy and delta computation. Each operation
 * hands the array to the AttributeEngine held by the nested Engine singleton, which initialise
 * builds around an ArrayTypeEngine of RoutingElement class engines. Validation and delta keep
 * visited records in their context, so an object or pair reached twice in one traversal is
 * processed once and its stored result reused. The overloads without a context build IEM contexts
 * and, for validation, target CURRENT_VERSION.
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

/**
 * Class representing a route, consisting of one or more
 * elements.
 */
public class RoutingSequence implements ModelClass
{
    private static final long serialVersionUID = 1L;
    /** The RoutingSequence type ID. */
    public static final String TYPE_ID = "_env_rs_RoutingSequence";

    /**
     * Backing array for the route; it is null on a fresh instance, including one made by
     * Engine.create, and the setter stores the caller's array reference, so later changes to that
     * array show through.
     */
    private RoutingElement[] _elements;

	/** {@inheritDoc} */
    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /** {@inheritDoc} */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Sets one or more elements that make up the route..
     *
     * @param elements one or more RoutingElements
     */
    public void setElements(RoutingElement[] elements)
    {
        this._elements = elements;
    }

    /**
     * Gets one or more elements that make up the route.
     *
     * @return one or more RoutingElements
     */
    public RoutingElement[] getElements()
    {
        return _elements;
    }

    public int hashCode()
    {
        // Every instance hashes to 0, which keeps hashCode consistent with equals, since equality
        // compares element content that can change through setElements.
        int code = 0;
        return code;
    }

    public final boolean equals(Object o)
    {
        // Objects of any other kind are never equal; a ComplexModelObject goes to deepEquals with
        // a fresh IEM EqualsContext.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    /**
     * Default target version, built from the triple 24, 0, 0, used by validate(String) and
     * validate(ValidateContext).
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});


    /** {@inheritDoc} */
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /** {@inheritDoc} */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Wraps the role in an IEM ValidateContext with ValidationContext.DEFAULT so that the
        // context-based overload does the visit bookkeeping.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        version);
    }

    /** {@inheritDoc} */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /** {@inheritDoc} */
    public final ClassTypeDelta delta(ModelObject m)
    {
        return delta(m, new DeltaContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    public RoutingSequence copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    public boolean deepEquals(ComplexModelObject obj, EqualsContext context)
    {
        // Identity matches first; otherwise only another RoutingSequence can match, and then only
        // when the elements attribute engine finds the two arrays deep-equal under the same
        // context.
        boolean equals = this == obj;

        if (!equals && obj instanceof RoutingSequence)
        {
            RoutingSequence that = (RoutingSequence)obj;
            equals = Engine.instance._elements.deepEquals(this._elements, that._elements, context);
        }
        return equals;
    }

    /** {@inheritDoc} */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // The visited mark is set before validateClass runs, so an object reached again during its
        // own validation, for example through a cycle, returns the stored details instead of
        // recursing; afterwards the final result, possibly null, is stored for later visits.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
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
     * Validates the new instance of {@link ClassTypeValidationError} representing the state of this ModelObject
     * @param context the ValidateContext
     * @param version the target NMVersion to validate against
     * @return a new instance of {@link ClassTypeValidationError} representing the state of this ModelObject
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy in this class returns true for every version, so this branch yields an
        // error only when a subclass overrides it.
        if((!this.isSupportedBy(version)))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // The attribute errors and the optional unsupported-version error are combined under this
        // type id; both element-error arguments are passed as null.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // AttributeEngine.add starts from a null list, so the method returns null when the
        // elements engine reports nothing.
        errors = AttributeEngine.add(errors, Engine.instance._elements.validate(this._elements, context, version));
        return errors;
    }


    /** {@inheritDoc} */
    public RoutingSequence deepCopy(CopyContext context)
    {
        // Construction and attribute copying are split so that a subclass can reuse
        // deepCopyAttributes on its own instance.
        RoutingSequence copy = new RoutingSequence();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Deep copy the attributes of this object
     * @param copy the target object of copy
     * @param context the CopyContext
     */
    protected void deepCopyAttributes(RoutingSequence copy, CopyContext context)
    {
        // The attribute engine returns an Object that is cast back to the array type; the same
        // CopyContext is passed on into the element copies.
        copy._elements  = (RoutingElement[])Engine.instance._elements.deepCopy(this._elements, context);

    }

    /** {@inheritDoc} */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair of this object and o is the visit key, so the same two objects are compared
        // once per DeltaContext.
        IdentityPair<ModelObject> pair  = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(pair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(pair);
        }
        else
        {
            context.setVisited(pair);

            // A null counterpart yields only a null delta, with left FALSE and right TRUE, and no
            // attribute comparison.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta   = new BooleanTypeDelta();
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RoutingSequence) o, context);
                // A null attribute list means no difference, so delta stays null and the method
                // returns null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored; for an unchanged pair the visit mark remains but no
            // details are recorded.
            if (delta != null)
            {
                context.setVisitedDetails(pair, delta);
            }
        }

        return delta;
    }

    /**
     * Do the delta attribute list of this object
     * @param that the external object to compare with this instance
     * @param context the DeltaContext
     * @return a list of {@link AttributeDelta}. null if there is no differences.
     */
    protected List<AttributeDelta> deltaAttributes(RoutingSequence that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // With no policy registered for TYPE_ID the elements are compared with their default
        // algorithm; with a policy they are compared only if it lists the elements attribute,
        // using its algorithm, so a policy that omits it makes the pair report no difference.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            // Delta with default algorithm for the type of attribute
            deltas = AttributeEngine.add(deltas, Engine.instance._elements.delta(this._elements, that._elements, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.elements))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.elements);
                deltas = AttributeEngine.add(deltas, Engine.instance._elements.delta(this._elements, that._elements, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * related RoutingSequence attributes.
     */
    public static enum Attributes implements Versioned
    {
        /**
         * One or more elements that make up the route
         */
        elements;

        /**
         * {@inheritDoc}.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            // Every version is accepted for the elements attribute.
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        // Returns true for every version, which keeps the unsupported-version branch of
        // validateClass from firing for this class.
        return true;
    }

    /**
     * The <code>Engine</code> created
     * for {@link RoutingSequence} objects.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * The unique <code>Engine</code> instance for the
         * {@link RoutingSequence} class.
         */
        public static final Engine instance = new Engine(RoutingSequence.class,
                false, false);

        /**
         * The AttributeEngine for the <code>_elements</code> attribute
         */
        public AttributeEngine<Attributes> _elements;

        /**
         * Constructs the <code>Engine</code>
         * instance for the class.
         *
         * @param cl the Class of the Engine
         * @param isAbstract <code>true</code> if
         * if the implementation class is abstract.
         */
        protected Engine(Class<?> cl, boolean isAbstract, boolean isFinal)
        {
           super((Class) cl, isAbstract, isFinal);
        }

        /** {@inheritDoc} */
        protected void initialise()
        {
            // The parent initialise runs first and the elements engine is built after it; until
            // this method has run, the _elements field is null, while every attribute operation in
            // RoutingSequence dereferences it.
            super.initialise();

            // ELEMENTS ATTRIBUTE
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Items of the array are handled by a ClassTypeEngine around the RoutingElement engine
            // singleton, so work on each element is routed to that engine.
            TypeEngine defaultTE = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RoutingElement.Engine.instance));
            // The contextual type-engine map, the presence map and the affecting-context set are
            // all left empty, so no context-specific type engine or presence is registered for
            // this attribute.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualTE = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._elements = new AttributeEngine(Attributes.elements, true, defaultTE, contextualTE, contextualOptionalities, affectingContexts);
        }

        /** {@inheritDoc}. */
        public RoutingSequence create()
        {
            // The new instance has a null elements array.
            return new RoutingSequence();
        }
    }
}
