/*
 * Holds four optional attributes (two ints, a boolean and a string) and implements equality,
 * validation, copying and delta comparison for them. Because a primitive cannot be null, each
 * primitive has a companion flag that marks it undefined, and the value and flag travel together
 * through every operation. All per-attribute work goes to the AttributeEngine fields of the shared
 * Engine singleton. Validation and delta cache their results in the context passed in, keyed by
 * this object or by an identity pair, so an object reached twice in a graph is processed once. The
 * shorter overloads build an IEM context and use a fixed current version, then call the full
 * methods.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public class Dinghies implements ModelClass
{

    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId, and used in deltaAttributes as the key for looking up a per-class delta
     * policy.
     */
    public static final String TYPE_ID = "_flight_shared_Dinghies";

    @SuppressWarnings("all")
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The delta identity is the instance itself, not any attribute value.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets TYPE_ID.
     */
    @SuppressWarnings("all")
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    private int _numberOfDinghies;
    /**
     * Starts true, so a new object reports the value as undefined until the setter runs; the int
     * field's default 0 means nothing while the flag is set.
     */
    private boolean _numberOfDinghiesNull = true;

    public void setNumberOfDinghies(int _numberOfDinghies)
    {
        this._numberOfDinghies = _numberOfDinghies;
        this._numberOfDinghiesNull = false;
    }

    public int getNumberOfDinghies()
    {
        // Throws instead of returning the stored int when undefined, so callers should check
        // isNumberOfDinghiesNull first.
        if (this._numberOfDinghiesNull)
            throw new UndefinedPrimitiveFieldException("numberOfDinghies");
        return _numberOfDinghies;
    }

    public void setNumberOfDinghiesNull()
    {
        // Only the flag changes; the old int stays in the field but cannot be read through the
        // getter.
        this._numberOfDinghiesNull = true;
    }

    public boolean isNumberOfDinghiesNull()
    {
        return _numberOfDinghiesNull;
    }

    private int _totalCapacity;
    /**
     * Same value-plus-flag pairing as numberOfDinghies, starting undefined.
     */
    private boolean _totalCapacityNull = true;

    public void setTotalCapacity(int _totalCapacity)
    {
        this._totalCapacity = _totalCapacity;
        this._totalCapacityNull = false;
    }

    public int getTotalCapacity()
    {
        if (this._totalCapacityNull)
            throw new UndefinedPrimitiveFieldException("totalCapacity");
        return _totalCapacity;
    }

    public void setTotalCapacityNull()
    {
        this._totalCapacityNull = true;
    }

    public boolean isTotalCapacityNull()
    {
        return _totalCapacityNull;
    }

    private boolean _areCovered;
    /**
     * Starts true, so a fresh object's false default is not read as a real answer.
     */
    private boolean _areCoveredNull = true;

    public void setAreCovered(boolean _areCovered)
    {
        this._areCovered = _areCovered;
        this._areCoveredNull = false;
    }

    public boolean getAreCovered()
    {
        // A set flag throws here rather than returning false, keeping "unset" distinct from "not
        // covered".
        if (this._areCoveredNull)
            throw new UndefinedPrimitiveFieldException("areCovered");
        return _areCovered;
    }

    public void setAreCoveredNull()
    {
        this._areCoveredNull = true;
    }

    public boolean isAreCoveredNull()
    {
        return _areCoveredNull;
    }

    /**
     * No separate flag is needed here; an absent colour is a plain Java null.
     */
    private String _colour;

    public void setColour(String _colour)
    {
        this._colour = _colour;
    }

    public String getColour()
    {
        return _colour;
    }

    @Override
    public int hashCode()
    {
        // Every instance returns the same value, which stays consistent with equals, since any two
        // equal objects share this hash.
        return 0;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Each call builds a fresh IEM EqualsContext. A ComplexModelObject of another class
        // reaches deepEquals and gets false there.
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        else
            return false;
    }

    /**
     * Version 24.0.0, used as the default by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(
                new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public Dinghies copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity is checked first, so comparing an object with itself never touches the engines.
        boolean equals = (this == o);
        if (! equals)
        {
            if (o instanceof Dinghies)
            {
                Dinghies that = (Dinghies)o;
                // The && chain stops at the first attribute that differs. Each primitive passes
                // its flag on both sides, so the engine decides how an undefined value compares
                // with a defined one.
                equals = Engine.instance._numberOfDinghies.deepEquals(this._numberOfDinghies, this._numberOfDinghiesNull, that._numberOfDinghies, that._numberOfDinghiesNull, context) &&
                         Engine.instance._totalCapacity.deepEquals(this._totalCapacity, this._totalCapacityNull, that._totalCapacity, that._totalCapacityNull, context) &&
                         Engine.instance._areCovered.deepEquals(this._areCovered, this._areCoveredNull, that._areCovered, that._areCoveredNull, context) &&
                         Engine.instance._colour.deepEquals(this._colour, that._colour, context);
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs, so a reference back to it during
        // its own validation finds it visited instead of recursing again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            // The result, including null, is stored so later visits in the same context return it
            // directly.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy returns true for every version in this class, so this branch does not run
        // here.
        if (! isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are combined with the class-level error and the type id by
        // ClassTypeEngine.add. The two element-level inputs are passed as null because no such
        // checks exist for this class.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return (ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts null. Each line hands the current list and one attribute's result to
        // AttributeEngine.add, in declaration order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._numberOfDinghies.validate(this._numberOfDinghies, this._numberOfDinghiesNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._totalCapacity.validate(this._totalCapacity, this._totalCapacityNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._areCovered.validate(this._areCovered, this._areCoveredNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._colour.validate(this._colour, context, version));
        return errors;
    }

    @Override
    public Dinghies deepCopy(CopyContext context)
    {
        Dinghies copy = new Dinghies();
        // The new object starts with every flag set and colour null; deepCopyAttributes then
        // overwrites all of them.
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(Dinghies copy, CopyContext context)
    {
        // Each value is copied together with its flag, so an unset source gives an unset copy even
        // when a stale value sits in the field.
        copy._numberOfDinghies = _numberOfDinghies;
        copy._numberOfDinghiesNull = _numberOfDinghiesNull;
        copy._totalCapacity = _totalCapacity;
        copy._totalCapacityNull = _totalCapacityNull;
        copy._areCovered = _areCovered;
        copy._areCoveredNull = _areCoveredNull;
        // Only the string goes through the engine, with the copy context; the primitives are
        // copied by assignment.
        copy._colour = (String)Engine.instance._colour.deepCopy(this._colour, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The cache key is the pair (this, o), so comparing this object against a different
        // partner is computed separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A missing right-hand object gives only a null delta, left FALSE and right TRUE:
            // present on this side, absent on the other.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else
            {
                // Different type ids give only a type id delta and no attribute comparison; this
                // also guards the cast to Dinghies below.
                if (! typeId().equals(o.typeId()))
                {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else
                {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((Dinghies)o, context);
                    // A null list means no attribute differed, so delta stays null and the objects
                    // count as equal.
                    if (attributeDeltaList != null)
                    {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(this.typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only non-null deltas are stored as visit details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Dinghies that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID narrows and configures the comparison. Without one,
        // all four attributes are compared with each engine's default delta.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            // An undefined primitive is passed as null. If this side is unset and that side holds
            // 3, the engine compares null with Integer 3 instead of the stale int with 3.
            deltas = AttributeEngine.add(deltas, Engine.instance._numberOfDinghies.delta(this._numberOfDinghiesNull ? null : Integer.valueOf(this._numberOfDinghies), that._numberOfDinghiesNull ? null : Integer.valueOf(that._numberOfDinghies), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._totalCapacity.delta(this._totalCapacityNull ? null : Integer.valueOf(this._totalCapacity), that._totalCapacityNull ? null : Integer.valueOf(that._totalCapacity), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._areCovered.delta(this._areCoveredNull ? null : Boolean.valueOf(this._areCovered), that._areCoveredNull ? null : Boolean.valueOf(that._areCovered), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._colour.delta(this._colour, that._colour, context));
        }
        else
        {
            // Under a policy, an attribute the policy does not list is skipped, and each listed
            // one uses the algorithm the policy gives for it.
            if (classPolicy.containsAttribute(Attributes.numberOfDinghies))
            {
                TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.numberOfDinghies);
                deltas = AttributeEngine.add(deltas, Engine.instance._numberOfDinghies.delta(this._numberOfDinghiesNull ? null : Integer.valueOf(this._numberOfDinghies), that._numberOfDinghiesNull ? null : Integer.valueOf(that._numberOfDinghies), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.totalCapacity))
            {
                TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.totalCapacity);
                deltas = AttributeEngine.add(deltas, Engine.instance._totalCapacity.delta(this._totalCapacityNull ? null : Integer.valueOf(this._totalCapacity), that._totalCapacityNull ? null : Integer.valueOf(that._totalCapacity), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.areCovered))
            {
                TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.areCovered);
                deltas = AttributeEngine.add(deltas, Engine.instance._areCovered.delta(this._areCoveredNull ? null : Boolean.valueOf(this._areCovered), that._areCoveredNull ? null : Boolean.valueOf(that._areCovered), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.colour))
            {
                TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.colour);
                // The string needs no null-flag conversion because colour holds null directly.
                deltas = AttributeEngine.add(deltas, Engine.instance._colour.delta(this._colour, that._colour, algorithm, context));
            }
        }
        return deltas;
    }

    public enum Attributes implements Versioned
    {
        /**
         * These constants name the attributes for the engines and serve as keys for policy
         * lookups.
         */
        numberOfDinghies, totalCapacity, areCovered, colour;
        /**
         * Every attribute reports support for any version.
         */
        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        // Because this always returns true, validateClass never records an unsupported-version
        // error for this class.
        return true;
    }

    ///// START GENERATED CODE BLOCK

    public static class Engine extends ClassEngine
    {
        /**
         * Created once when the class initialises. Its four attribute engines are assigned in
         * initialise, not in the constructor, so they are null until initialise has run.
         */
        public final static Engine instance = new Engine(selveria.cfmu.cua.domain.flight.shared.Dinghies.class, false, false);

        public AttributeEngine<Attributes> _numberOfDinghies;
        public AttributeEngine<Attributes> _totalCapacity;
        public AttributeEngine<Attributes> _areCovered;
        public AttributeEngine<Attributes> _colour;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class)type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            super.initialise();

            // One set is shared by all four attribute engines built below.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Each attribute gets its own default type engine and its own empty contextual maps,
            // so no per-context override or optionality is entered here.
            TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _numberOfDinghies = new AttributeEngine<Attributes>(Attributes.numberOfDinghies, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            TypeEngine defaultEngine1 = new IntTypeEngine(null, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _totalCapacity = new AttributeEngine<Attributes>(Attributes.totalCapacity, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

            TypeEngine defaultEngine2 = new BooleanTypeEngine();
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _areCovered = new AttributeEngine<Attributes>(Attributes.areCovered, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);

            // The colour engine is built for the IEM exchange model, like the contexts used by the
            // convenience overloads above.
            TypeEngine defaultEngine3 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _colour = new AttributeEngine<Attributes>(Attributes.colour, true, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);

        }

        @Override
        public Dinghies create()
        {
            // Returns a fresh instance with every primitive undefined and colour null.
            return new Dinghies();
        }
    }

    ///// END GENERATED CODE BLOCK
}
