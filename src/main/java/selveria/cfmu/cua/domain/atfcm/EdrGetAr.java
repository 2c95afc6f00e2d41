/*
 * Models a reply that carries a validity window, element type identifiers and Cdr definitions, and
 * implements the exchange-model operations on it: deep equality, validation, deep copy and delta.
 * Each operation first handles the inherited part through the superclass, then the four local
 * attributes in the fixed order validity start, validity end, elements, cdrs, passing each one to
 * its AttributeEngine held by the singleton Engine. Those attribute engines are built in
 * Engine.initialise, so the operations need that initialisation to have run before they touch an
 * attribute. Validation and delta record each object, or object pair, in the passed context, so
 * repeated or cyclic visits reuse the stored result.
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
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EdrGetAr extends Reply {

    /** The default serialization id. */
    private static final long serialVersionUID = 1L;

    /** The IEM type id for {@link EdrGetAr}. */
    public static final String TYPE_ID = "_atfcm_EdrGetAr";

    /** @see #getValidityStart() */
    private Date _validityStart;

    /** @see #getValidityEnd() */
    private Date _validityEnd;

    /** @see #getElements() */
    private String[] _elements;

    /** @see #getCdrs() */
    private CdrDef[] _cdrs;

	@Override
	public String typeId() { 
		return TYPE_ID; 
	} 

	@Override
	public Object deltaId() { 
		// Returns the instance itself as its delta identity, not a value built from its
		// attributes.
		return this; 
	} 

	@Override
	public String typeId(final Class<?> invokerClass) {
        // Both this class and its direct superclass resolve to this type id, so a call made from
        // superclass code on an EdrGetAr still yields _atfcm_EdrGetAr; any other invoker class
        // falls through to the superclass rule.
        if (invokerClass == EdrGetAr.class || invokerClass == EdrGetAr.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /**
    * @param validityStart
    *   The start of the required validity.
    */
    public void setValidityStart(final Date validityStart) {
        _validityStart = validityStart;
    }

    /**
    * @return  The start of the required validity.
    */
    public Date getValidityStart() {
        return _validityStart;
    }

    /**
    * @param validityEnd
    *   The end of the required validity.
    */
    public void setValidityEnd(final Date validityEnd) {
        _validityEnd = validityEnd;
    }

    /**
    * @return  The end of the required validity.
    */
    public Date getValidityEnd() {
        return _validityEnd;
    }

    /**
    * @param elements
    *   A list of element types to be retrieved.
    */
    public void setElements(final String[] elements) {
        // Keeps the caller's array reference as is, so later changes to that array show through
        // getElements.
        _elements = elements;
    }

    /**
    * @return  A list of element types to be retrieved.
    */
    public String[] getElements() {
        return _elements;
    }

    /**
    * @param cdrs
    *   The list of Cdr definitions.
    */
    public void setCdrs(final CdrDef[] cdrs) {
        _cdrs = cdrs;
    }

    /**
    * @return  The list of Cdr definitions.
    */
    public CdrDef[] getCdrs() {
        return _cdrs;
    }

    @Override
    public int hashCode() {
        // The hash comes only from the superclass; the four attributes of this class do not feed
        // into it.
        int code = super.hashCode();
        return code;
    }

    @Override
    public EdrGetAr copy() {
        // Starts a deep copy with a fresh IEM copy context, so no copy state is shared with other
        // calls.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // Identity short-circuits to true; otherwise the superclass comparison must pass and o
        // must be an EdrGetAr before any attribute is compared, and the && chain stops at the
        // first unequal attribute.
        boolean equals = this == o;
        if (!equals) {
            if (super.deepEquals(o, context) && o instanceof EdrGetAr) {
                final EdrGetAr that = (EdrGetAr) o;
                equals = Engine.instance._validityStart.deepEquals(_validityStart, that._validityStart, context)
                      && Engine.instance._validityEnd.deepEquals(_validityEnd, that._validityEnd, context)
                      && Engine.instance._elements.deepEquals(_elements, that._elements, context)
                      && Engine.instance._cdrs.deepEquals(_cdrs, that._cdrs, context);
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // Results are memoised per object in the context, so a second visit returns the stored
        // error instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object visited before validating means a reference cycle that leads back
            // here takes the branch above instead of recursing without end; the error is stored
            // only once validateClass returns.
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList =  this.validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // Merges the superclass result with this class's attribute errors under this type id; no
        // element errors or grouped validation errors are modelled, so both are passed as null.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    /**
    * Validates all the attributes of this class.
    *
    * @param context
    *   The context of the validation that is being done.
    * @param version
    *   The version of the standard to validate.
    *
    * @return
    *   The validation results related to the attributes of this class.
    */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // Starts as null and carries the result of each AttributeEngine.add into the next call, in
        // attribute declaration order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._validityStart.validate(_validityStart, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._validityEnd.validate(_validityEnd, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._elements.validate(_elements, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._cdrs.validate(_cdrs, context, version));
        return errors;
    }

    @Override
    public EdrGetAr deepCopy(final CopyContext context) {
        // A new empty instance receives the values, so this method always produces an EdrGetAr and
        // never a subclass instance.
        final EdrGetAr copy = new EdrGetAr();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    /**
    * Deep copies all attributes of this instance into the provided instance. That is, the
    * value of each attribute of this copied into the subject (first parameter).
    * <br /><br />
    * Implementations will call one of their superclasses' deepCopyAttributes methods so
    * that deep copies are assured (if a superclass exists).
    *
    * @param copy
    *            The object that will be copied to.
    * @param context
    *            The context of the invocation of
    *            {@link #deepCopy(selveria.cfmu.common.em.engine.CopyContext)}.
    */
    protected void deepCopyAttributes(final EdrGetAr copy, final CopyContext context) {
        // The superclass copies the inherited attributes first; each local attribute is then
        // copied through its engine and cast back to its field type.
        super.deepCopyAttributes(copy, context);
        copy._validityStart = (Date) Engine.instance._validityStart.deepCopy(_validityStart, context);
        copy._validityEnd = (Date) Engine.instance._validityEnd.deepCopy(_validityEnd, context);
        copy._elements = (String[]) Engine.instance._elements.deepCopy(_elements, context);
        copy._cdrs = (CdrDef[]) Engine.instance._cdrs.deepCopy(_cdrs, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed by the pair of this object and o, so the same object compared against
        // different targets gets separate entries.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null target gives a delta holding only the null flag: left false for this existing
            // object, right true for the missing one.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the matching type ids checked above; a null attribute list
                // leaves delta null.
                final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((EdrGetAr) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are recorded as details, while the pair stays marked visited
            // either way.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final EdrGetAr that, final DeltaContext context) {
        // Inherited attributes are compared by the superclass first. Without a policy for this
        // type id, all four local attributes are compared with their default algorithm. With a
        // policy, only the attributes it contains are compared, each with the algorithm the policy
        // gives, so an attribute left out of the policy never shows up in the delta.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._validityStart.delta(_validityStart, that._validityStart, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._validityEnd.delta(_validityEnd, that._validityEnd, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._elements.delta(_elements, that._elements, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._cdrs.delta(_cdrs, that._cdrs, context));
        } else {
            TypeDeltaAlgorithm algorithm;
            if (classPolicy.containsAttribute(Attributes.validityStart)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.validityStart);
                deltas = AttributeEngine.add(deltas, Engine.instance._validityStart.delta(_validityStart, that._validityStart, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.validityEnd)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.validityEnd);
                deltas = AttributeEngine.add(deltas, Engine.instance._validityEnd.delta(_validityEnd, that._validityEnd, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.elements)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.elements);
                deltas = AttributeEngine.add(deltas, Engine.instance._elements.delta(_elements, that._elements, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.cdrs)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdrs);
                deltas = AttributeEngine.add(deltas, Engine.instance._cdrs.delta(_cdrs, that._cdrs, algorithm, context));
            }
        }
        return deltas;
    }

    /**
    * Enumeration listing all the attributes in {@link EdrGetAr}.
    *
    */
    public enum Attributes implements Versioned {
        /**
         * Includes timeStamp and error besides the four fields declared in this class; only the
         * latter four are referenced by this class's delta code.
         */
        timeStamp,
        error,
        validityStart,
        validityEnd,
        elements,
        cdrs;

        @Override
        public boolean isSupportedBy(final NMVersion version) {
            // Every constant reports support for every version.
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(final NMVersion version) {
        // An EdrGetAr is reported as supported by every NMVersion.
        return true;
    }

    /**
    * Engine class for {@link EdrGetAr}. The engine represents the definition for the
    * class and contains all runtime information for the class plus all
    * <em>operations</em> for it.
    *
    */
    public static class Engine extends Reply.Engine {

        /** Singleton instance of the engine. */
        public static final Engine instance = new Engine(EdrGetAr.class, false, false);

        /** Attribute engine for {@link EdrGetAr#_validityStart}. */
        public AttributeEngine<EdrGetAr.Attributes> _validityStart;

        /** Attribute engine for {@link EdrGetAr#_validityEnd}. */
        public AttributeEngine<EdrGetAr.Attributes> _validityEnd;

        /** Attribute engine for {@link EdrGetAr#_elements}. */
        public AttributeEngine<EdrGetAr.Attributes> _elements;

        /** Attribute engine for {@link EdrGetAr#_cdrs}. */
        public AttributeEngine<EdrGetAr.Attributes> _cdrs;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            // The attribute engine fields stay null until initialise runs; the constructor itself
            // only passes the class and flags to the superclass.
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // A single affectingContexts set is shared by all four attribute engines, while each
            // attribute gets its own fresh, empty maps of contextual engines and optionality.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<ValidationContext, TypeEngine> contextualEngines = null;
            Map<ValidationContext, AttributePresence> contextualOptionality = null;

            // Both validity bounds are typed by the Date class engine.
            defaultEngine = new ClassTypeEngine(Date.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._validityStart = new AttributeEngine<EdrGetAr.Attributes>(Attributes.validityStart, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(Date.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._validityEnd = new AttributeEngine<EdrGetAr.Attributes>(Attributes.validityEnd, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // elements is an array whose items go through the AirRouteElementId typedef engine,
            // matching the String[] field.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(AirRouteElementIdEngine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._elements = new AttributeEngine<EdrGetAr.Attributes>(Attributes.elements, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // cdrs is an array of CdrDef objects, each handled by the CdrDef class engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(CdrDef.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._cdrs = new AttributeEngine<EdrGetAr.Attributes>(Attributes.cdrs, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public EdrGetAr create() {
            // Returns a fresh EdrGetAr with none of this class's attributes set.
            return new EdrGetAr();
        }
    }
}
