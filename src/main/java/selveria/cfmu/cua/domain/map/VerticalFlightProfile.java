/*
 * Holds the vertical profile of one flight (three string codes, a DateTime, and nine element
 * arrays split into estimated, calculated and actual point, airspace and route groups) and
 * implements the model framework's equality, validation, deep copy and delta operations for it.
 * The nested Engine singleton builds one AttributeEngine per attribute in initialise(), and every
 * outer operation walks the thirteen attributes in the same fixed order, passing each value and a
 * shared context to that attribute's engine. Validation and delta mark objects as visited in their
 * context before descending, so reference cycles reuse a stored result instead of recursing
 * forever. The convenience overloads fill in the IEM exchange model type, the default validation
 * context and a fixed current version, then call the full-context methods.
 */
package selveria.cfmu.cua.domain.map;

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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A set of Vertical Profile elements for different situations (Estimated, Calculated, Actual)
 */
public class VerticalFlightProfile implements ModelClass
{

    /**
     * Fixed serialization version, so a change to the field layout is not detected by this value
     * alone.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Type identifier returned by typeId() and used as the key when looking up a class delta
     * policy in deltaAttributes.
     */
    public static final String TYPE_ID = "_map_VerticalFlightProfile";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Uses the instance itself as its delta identity, so two distinct profiles with equal contents
     * still count as different identities.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Ignores the invoking class and always answers TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Each setter stores the given reference as is, and null is accepted, so a field is null until
     * it is set.
     */
    public void setArcid(String _arcid)
    {
        this._arcid = _arcid;
    }

    public String getArcid()
    {
        return _arcid;
    }
    /**
     * Each private field has the same name as its Attributes constant plus a leading underscore,
     * and the same name as its AttributeEngine field in Engine.
     */
    private String _arcid;

    public void setAdep(String _adep)
    {
        this._adep = _adep;
    }

    public String getAdep()
    {
        return _adep;
    }
    private String _adep;

    public void setAdes(String _ades)
    {
        this._ades = _ades;
    }

    public String getAdes()
    {
        return _ades;
    }
    private String _ades;

    public void setIobdt(DateTime _iobdt)
    {
        this._iobdt = _iobdt;
    }

    public DateTime getIobdt()
    {
        return _iobdt;
    }
    /**
     * Timestamp held as the model's DateTime type and handled by DateTime.Engine through a
     * ClassTypeEngine, not by a string engine.
     */
    private DateTime _iobdt;

    /**
     * Stores the caller's array itself, not a copy, so later writes to that array's slots are
     * visible through this profile.
     */
    public void setEstimatedPointElements(VerticalPointProfileElement[] _estimatedPointElements)
    {
        this._estimatedPointElements = _estimatedPointElements;
    }

    public VerticalPointProfileElement[] getEstimatedPointElements()
    {
        return _estimatedPointElements;
    }
    /**
     * The nine element arrays form a three-by-three grid: estimated, calculated and actual, each
     * with point, airspace and route elements.
     */
    private VerticalPointProfileElement[] _estimatedPointElements;

    public void setEstimatedAirspaceElements(VerticalAirspaceProfileElement[] _estimatedAirspaceElements)
    {
        this._estimatedAirspaceElements = _estimatedAirspaceElements;
    }

    public VerticalAirspaceProfileElement[] getEstimatedAirspaceElements()
    {
        return _estimatedAirspaceElements;
    }
    private VerticalAirspaceProfileElement[] _estimatedAirspaceElements;

    public void setEstimatedRouteElements(VerticalRouteProfileElement[] _estimatedRouteElements)
    {
        this._estimatedRouteElements = _estimatedRouteElements;
    }

    public VerticalRouteProfileElement[] getEstimatedRouteElements()
    {
        return _estimatedRouteElements;
    }
    private VerticalRouteProfileElement[] _estimatedRouteElements;

    public void setCalculatedPointElements(VerticalPointProfileElement[] _calculatedPointElements)
    {
        this._calculatedPointElements = _calculatedPointElements;
    }

    public VerticalPointProfileElement[] getCalculatedPointElements()
    {
        return _calculatedPointElements;
    }
    private VerticalPointProfileElement[] _calculatedPointElements;

    public void setCalculatedAirspaceElements(VerticalAirspaceProfileElement[] _calculatedAirspaceElements)
    {
        this._calculatedAirspaceElements = _calculatedAirspaceElements;
    }

    public VerticalAirspaceProfileElement[] getCalculatedAirspaceElements()
    {
        return _calculatedAirspaceElements;
    }
    private VerticalAirspaceProfileElement[] _calculatedAirspaceElements;

    public void setCalculatedRouteElements(VerticalRouteProfileElement[] _calculatedRouteElements)
    {
        this._calculatedRouteElements = _calculatedRouteElements;
    }

    public VerticalRouteProfileElement[] getCalculatedRouteElements()
    {
        return _calculatedRouteElements;
    }
    private VerticalRouteProfileElement[] _calculatedRouteElements;

    public void setActualPointElements(VerticalPointProfileElement[] _actualPointElements)
    {
        this._actualPointElements = _actualPointElements;
    }

    public VerticalPointProfileElement[] getActualPointElements()
    {
        return _actualPointElements;
    }
    private VerticalPointProfileElement[] _actualPointElements;

    public void setActualAirspaceElements(VerticalAirspaceProfileElement[] _actualAirspaceElements)
    {
        this._actualAirspaceElements = _actualAirspaceElements;
    }

    public VerticalAirspaceProfileElement[] getActualAirspaceElements()
    {
        return _actualAirspaceElements;
    }
    private VerticalAirspaceProfileElement[] _actualAirspaceElements;

    public void setActualRouteElements(VerticalRouteProfileElement[] _actualRouteElements)
    {
        this._actualRouteElements = _actualRouteElements;
    }

    public VerticalRouteProfileElement[] getActualRouteElements()
    {
        return _actualRouteElements;
    }
    /**
     * Every array field may be null or empty; whether either is allowed is left to the attribute
     * engines during validation.
     */
    private VerticalRouteProfileElement[] _actualRouteElements;
    

    /**
     * Enumerates the attributes in the same order as the fields, and the delta policy checks in
     * deltaAttributes use these constants as keys.
     */
    public enum Attributes implements Versioned
    {
        arcid, adep, ades, iobdt, estimatedPointElements, estimatedAirspaceElements, estimatedRouteElements, calculatedPointElements, calculatedAirspaceElements, calculatedRouteElements, actualPointElements, actualAirspaceElements, actualRouteElements;

        /**
         * Every constant reports support for every NMVersion, so no attribute is excluded for any
         * version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    // version ranges support

    public boolean isSupportedBy(NMVersion version)
    {
        // Always true, which means the unsupported-version branch in validateClass is never taken
        // for this class.
        return true;
    }

    /**
     * Class engine..
     */
    public static class Engine extends ClassEngine
    {

        /**
         * Singleton engine shared by all instances, created as neither abstract nor final; every
         * outer method reads the attribute engines through this instance.
         */
        public static final Engine instance = new Engine(VerticalFlightProfile.class, false, false);

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            // The type is passed through a raw Class cast to match the superclass constructor.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // The superclass setup runs first, before any attribute engine of this class is built.
            super.initialise();

            // This one set is passed to all thirteen AttributeEngine constructors, so every
            // attribute shares the same affecting-contexts collection.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // Plain string engine for the IEM model with null and false settings; adep and ades
            // are configured the same way.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            // Fresh maps for each attribute, so the contextual engines and optionality of one
            // attribute never leak into another; all of them are left empty here.
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            // Every attribute engine is built with true as its second argument, the default
            // engine, the two empty maps and the shared set.
            this._arcid = new AttributeEngine(Attributes.arcid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._adep = new AttributeEngine(Attributes.adep, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._ades = new AttributeEngine(Attributes.ades, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The DateTime attribute delegates to the shared DateTime.Engine singleton through a
            // ClassTypeEngine.
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._iobdt = new AttributeEngine(Attributes.iobdt, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Each array attribute wraps a ClassTypeEngine for its element class in an
            // ArrayTypeEngine with null bounds and all flags false, so the elements are handled by
            // that class's own engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(VerticalPointProfileElement.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._estimatedPointElements = new AttributeEngine(Attributes.estimatedPointElements, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(VerticalAirspaceProfileElement.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._estimatedAirspaceElements = new AttributeEngine(Attributes.estimatedAirspaceElements, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(VerticalRouteProfileElement.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._estimatedRouteElements = new AttributeEngine(Attributes.estimatedRouteElements, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The calculated and actual groups below reuse the same element engines as the
            // estimated group, in the same point, airspace, route order.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(VerticalPointProfileElement.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._calculatedPointElements = new AttributeEngine(Attributes.calculatedPointElements, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(VerticalAirspaceProfileElement.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._calculatedAirspaceElements = new AttributeEngine(Attributes.calculatedAirspaceElements, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(VerticalRouteProfileElement.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._calculatedRouteElements = new AttributeEngine(Attributes.calculatedRouteElements, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(VerticalPointProfileElement.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._actualPointElements = new AttributeEngine(Attributes.actualPointElements, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(VerticalAirspaceProfileElement.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._actualAirspaceElements = new AttributeEngine(Attributes.actualAirspaceElements, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(VerticalRouteProfileElement.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            this._actualRouteElements = new AttributeEngine(Attributes.actualRouteElements, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * These fields stay null until initialise() has run, and deepEquals, validate, deepCopy
         * and delta in the outer class all dereference them.
         */
        public AttributeEngine<Attributes> _arcid;
        public AttributeEngine<Attributes> _adep;
        public AttributeEngine<Attributes> _ades;
        public AttributeEngine<Attributes> _iobdt;
        public AttributeEngine<Attributes> _estimatedPointElements;
        public AttributeEngine<Attributes> _estimatedAirspaceElements;
        public AttributeEngine<Attributes> _estimatedRouteElements;
        public AttributeEngine<Attributes> _calculatedPointElements;
        public AttributeEngine<Attributes> _calculatedAirspaceElements;
        public AttributeEngine<Attributes> _calculatedRouteElements;
        public AttributeEngine<Attributes> _actualPointElements;
        public AttributeEngine<Attributes> _actualAirspaceElements;
        public AttributeEngine<Attributes> _actualRouteElements;

        @Override
        public VerticalFlightProfile create()
        {
            // Returns a new profile with every field null.
            return new VerticalFlightProfile();
        }

    }

    @Override
    public int hashCode()
    {
        // Every instance gets the same hash code 0, which never contradicts equals, since equals
        // compares attribute contents that can change after construction.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Only ComplexModelObject arguments are compared further; anything else, including null,
        // yields false.
        if (o instanceof ComplexModelObject)
        {
            // Equality is the IEM-context deep comparison, so it follows the attribute engines'
            // rules and not reference identity alone.
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version built from 24, 0, 0, used whenever a caller does not supply a version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        // Validates against CURRENT_VERSION, for example validate("r") ends in validate(context,
        // CURRENT_VERSION) with role "r".
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Builds a new IEM ValidateContext with the DEFAULT validation context, so each call
        // starts with an empty visited record.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // The caller's context is kept, which preserves any visited state it already holds.
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        // Starts a delta with a fresh IEM DeltaContext, which means no class policy unless the
        // context supplies one.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public VerticalFlightProfile copy()
    {
        // Copies through a fresh IEM CopyContext, so the copy shares no context state with any
        // earlier copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    //--------//
    // equals //
    //--------//

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Because this class declares no superclass, super.equals is Object's identity check, and
        // the same object is equal at once without comparing fields.
        boolean equals = super.equals(o);
        // The field comparison runs only for a different object of this class; any other
        // ComplexModelObject type stays unequal.
        if (!equals && o instanceof VerticalFlightProfile)
        {
            VerticalFlightProfile that = (VerticalFlightProfile)o;
            // Compares the attributes in declaration order and stops at the first mismatch because
            // of the && chain, so later attributes are not visited once one differs.
            equals = Engine.instance._arcid.deepEquals(this._arcid, that._arcid, context)
                    && Engine.instance._adep.deepEquals(this._adep, that._adep, context)
                    && Engine.instance._ades.deepEquals(this._ades, that._ades, context)
                    && Engine.instance._iobdt.deepEquals(this._iobdt, that._iobdt, context)
                    && Engine.instance._estimatedPointElements.deepEquals(this._estimatedPointElements, that._estimatedPointElements, context)
                    && Engine.instance._estimatedAirspaceElements.deepEquals(this._estimatedAirspaceElements, that._estimatedAirspaceElements, context)
                    && Engine.instance._estimatedRouteElements.deepEquals(this._estimatedRouteElements, that._estimatedRouteElements, context)
                    && Engine.instance._calculatedPointElements.deepEquals(this._calculatedPointElements, that._calculatedPointElements, context)
                    && Engine.instance._calculatedAirspaceElements.deepEquals(this._calculatedAirspaceElements, that._calculatedAirspaceElements, context)
                    && Engine.instance._calculatedRouteElements.deepEquals(this._calculatedRouteElements, that._calculatedRouteElements, context)
                    && Engine.instance._actualPointElements.deepEquals(this._actualPointElements, that._actualPointElements, context)
                    && Engine.instance._actualAirspaceElements.deepEquals(this._actualAirspaceElements, that._actualAirspaceElements, context)
                    && Engine.instance._actualRouteElements.deepEquals(this._actualRouteElements, that._actualRouteElements, context);
        }
        // False when o is not a VerticalFlightProfile or any attribute engine reports a
        // difference.
        return equals;
    }

    //----------//
    // validate //
    //----------//

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error;
        // A profile already seen in this context returns its stored result, which stops infinite
        // recursion when element objects point back to it.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marks the profile as visited before validating its attributes, so a cycle back to
            // this profile takes the branch above.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result, possibly null, is stored only after validateClass has returned.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A version check that can add an unsupported-version error; with isSupportedBy always
        // true it never does.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            // Formats the version with 3 passed to format for the error message.
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are collected whether or not the version check failed, so both kinds
        // can end up in one result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class has no element-level or named validation errors, so both of these inputs to
        // ClassTypeEngine.add are null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Merges the version error and the attribute errors under this type's id; the result may
        // be null.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts as null and is replaced by the return value of each AttributeEngine.add,
        // so it is null while the add calls keep returning null.
        List<AttributeValidationError> errors = null;
        // Each attribute is validated by its own engine with the same context and version, in
        // declaration order.
        errors = AttributeEngine.add(errors, Engine.instance._arcid.validate(this._arcid, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._adep.validate(this._adep, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ades.validate(this._ades, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._iobdt.validate(this._iobdt, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._estimatedPointElements.validate(this._estimatedPointElements, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._estimatedAirspaceElements.validate(this._estimatedAirspaceElements, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._estimatedRouteElements.validate(this._estimatedRouteElements, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._calculatedPointElements.validate(this._calculatedPointElements, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._calculatedAirspaceElements.validate(this._calculatedAirspaceElements, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._calculatedRouteElements.validate(this._calculatedRouteElements, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._actualPointElements.validate(this._actualPointElements, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._actualAirspaceElements.validate(this._actualAirspaceElements, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._actualRouteElements.validate(this._actualRouteElements, context, version));
        // Errors come back in attribute order, for example an arcid error before an iobdt error.
        return errors;
    }

    //-----------//
    // deep copy //
    //-----------//

    @Override
    public VerticalFlightProfile deepCopy(CopyContext context)
    {
        // Creates the target first and fills it in a separate step, so deepCopyAttributes can
        // write into an instance that already exists.
        VerticalFlightProfile copy = new VerticalFlightProfile();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(VerticalFlightProfile copy, CopyContext context)
    {
        // Each attribute is copied by its engine within the shared context, and the Object result
        // is cast back to the field's type.
        copy._arcid = (String)Engine.instance._arcid.deepCopy(this._arcid, context);
        copy._adep = (String)Engine.instance._adep.deepCopy(this._adep, context);
        copy._ades = (String)Engine.instance._ades.deepCopy(this._ades, context);
        copy._iobdt = (DateTime)Engine.instance._iobdt.deepCopy(this._iobdt, context);
        // Array attributes are copied through their ArrayTypeEngine, which hands each element to
        // the element class's engine.
        copy._estimatedPointElements = (VerticalPointProfileElement[])Engine.instance._estimatedPointElements.deepCopy(this._estimatedPointElements, context);
        copy._estimatedAirspaceElements = (VerticalAirspaceProfileElement[])Engine.instance._estimatedAirspaceElements.deepCopy(this._estimatedAirspaceElements, context);
        copy._estimatedRouteElements = (VerticalRouteProfileElement[])Engine.instance._estimatedRouteElements.deepCopy(this._estimatedRouteElements, context);
        copy._calculatedPointElements = (VerticalPointProfileElement[])Engine.instance._calculatedPointElements.deepCopy(this._calculatedPointElements, context);
        copy._calculatedAirspaceElements = (VerticalAirspaceProfileElement[])Engine.instance._calculatedAirspaceElements.deepCopy(this._calculatedAirspaceElements, context);
        copy._calculatedRouteElements = (VerticalRouteProfileElement[])Engine.instance._calculatedRouteElements.deepCopy(this._calculatedRouteElements, context);
        copy._actualPointElements = (VerticalPointProfileElement[])Engine.instance._actualPointElements.deepCopy(this._actualPointElements, context);
        copy._actualAirspaceElements = (VerticalAirspaceProfileElement[])Engine.instance._actualAirspaceElements.deepCopy(this._actualAirspaceElements, context);
        // Fields are written directly on copy, bypassing the setters; all thirteen are assigned,
        // and a null source value is handed to the engine like any other.
        copy._actualRouteElements = (VerticalRouteProfileElement[])Engine.instance._actualRouteElements.deepCopy(this._actualRouteElements, context);
    }

    //-------//
    // delta //
    //-------//

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        // Stays null when no difference is found, so a null return means the two profiles match
        // under the active policy.
        ClassTypeDelta delta = null;
        // Visits are keyed by the ordered pair (this, o), so comparing a with b is tracked apart
        // from comparing b with a.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair already being compared or already compared returns the recorded delta, which
        // breaks cycles between nested objects.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marks the pair before descending into attributes, so a cycle that reaches the same
            // pair takes the branch above.
            context.setVisited(identityPair);
            // When o is null the result is a null delta and no attributes are compared.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left is FALSE because this profile exists and right is TRUE because the other
                // side is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else
            {
                // Objects with different type ids are not compared attribute by attribute; only
                // the two ids are reported.
                if (!typeId().equals(o.typeId()))
                {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    // For example, comparing against an object whose typeId is X gives a delta
                    // with left TYPE_ID and right X.
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else
                {
                    // The cast depends on the type ids being equal, since typeId() on this class
                    // always returns TYPE_ID.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((VerticalFlightProfile)o, context);
                    // A null list means no attribute differed, so no delta object is created for
                    // that case.
                    if (attributeDeltaList != null)
                    {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        // Copies the list into an array of the exact size, in the same order as
                        // the attributes were compared.
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only a non-null delta is recorded as the pair's details; the pair stays marked as
            // visited either way.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(VerticalFlightProfile that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // Looks for a policy registered under TYPE_ID; that policy chooses which attributes are
        // compared and by which algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // With no policy, all thirteen attributes are compared with each engine's default
        // algorithm.
        if (classPolicy == null)
        {
            // Attributes are compared in declaration order; the list stays null while every delta
            // call returns null.
            deltas = AttributeEngine.add(deltas, Engine.instance._arcid.delta(this._arcid, that._arcid, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._adep.delta(this._adep, that._adep, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ades.delta(this._ades, that._ades, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._iobdt.delta(this._iobdt, that._iobdt, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._estimatedPointElements.delta(this._estimatedPointElements, that._estimatedPointElements, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._estimatedAirspaceElements.delta(this._estimatedAirspaceElements, that._estimatedAirspaceElements, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._estimatedRouteElements.delta(this._estimatedRouteElements, that._estimatedRouteElements, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._calculatedPointElements.delta(this._calculatedPointElements, that._calculatedPointElements, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._calculatedAirspaceElements.delta(this._calculatedAirspaceElements, that._calculatedAirspaceElements, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._calculatedRouteElements.delta(this._calculatedRouteElements, that._calculatedRouteElements, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._actualPointElements.delta(this._actualPointElements, that._actualPointElements, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._actualAirspaceElements.delta(this._actualAirspaceElements, that._actualAirspaceElements, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._actualRouteElements.delta(this._actualRouteElements, that._actualRouteElements, context));
        }
        else
        {
            // With a policy, only attributes it contains are compared, for example a policy
            // listing only arcid and iobdt gives at most two entries.
            if (classPolicy.containsAttribute(Attributes.arcid))
            {
                // Uses the algorithm the policy assigns to this attribute instead of the engine's
                // default.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.arcid);
                deltas = AttributeEngine.add(deltas, Engine.instance._arcid.delta(this._arcid, that._arcid, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.adep))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adep);
                deltas = AttributeEngine.add(deltas, Engine.instance._adep.delta(this._adep, that._adep, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ades))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ades);
                deltas = AttributeEngine.add(deltas, Engine.instance._ades.delta(this._ades, that._ades, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.iobdt))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iobdt);
                deltas = AttributeEngine.add(deltas, Engine.instance._iobdt.delta(this._iobdt, that._iobdt, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.estimatedPointElements))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.estimatedPointElements);
                deltas = AttributeEngine.add(deltas, Engine.instance._estimatedPointElements.delta(this._estimatedPointElements, that._estimatedPointElements, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.estimatedAirspaceElements))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.estimatedAirspaceElements);
                deltas = AttributeEngine.add(deltas, Engine.instance._estimatedAirspaceElements.delta(this._estimatedAirspaceElements, that._estimatedAirspaceElements, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.estimatedRouteElements))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.estimatedRouteElements);
                deltas = AttributeEngine.add(deltas, Engine.instance._estimatedRouteElements.delta(this._estimatedRouteElements, that._estimatedRouteElements, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.calculatedPointElements))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.calculatedPointElements);
                deltas = AttributeEngine.add(deltas, Engine.instance._calculatedPointElements.delta(this._calculatedPointElements, that._calculatedPointElements, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.calculatedAirspaceElements))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.calculatedAirspaceElements);
                deltas = AttributeEngine.add(deltas, Engine.instance._calculatedAirspaceElements.delta(this._calculatedAirspaceElements, that._calculatedAirspaceElements, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.calculatedRouteElements))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.calculatedRouteElements);
                deltas = AttributeEngine.add(deltas, Engine.instance._calculatedRouteElements.delta(this._calculatedRouteElements, that._calculatedRouteElements, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.actualPointElements))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.actualPointElements);
                deltas = AttributeEngine.add(deltas, Engine.instance._actualPointElements.delta(this._actualPointElements, that._actualPointElements, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.actualAirspaceElements))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.actualAirspaceElements);
                deltas = AttributeEngine.add(deltas, Engine.instance._actualAirspaceElements.delta(this._actualAirspaceElements, that._actualAirspaceElements, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.actualRouteElements))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.actualRouteElements);
                deltas = AttributeEngine.add(deltas, Engine.instance._actualRouteElements.delta(this._actualRouteElements, that._actualRouteElements, algorithm, context));
            }
        }
        // Returns null when no compared attribute differs, which makes delta() return null for a
        // matching pair.
        return deltas;
    }

}
