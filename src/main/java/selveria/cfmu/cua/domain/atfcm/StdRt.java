/*
 * Holds one standard route record: a route id, a variable description, a route length, a CDR
 * category and a remark. Equality, validation, deep copy and delta each walk these five fields in
 * the same order and hand every value to its matching AttributeEngine on the shared
 * Engine.instance, which must therefore be built before any of these calls. The route length is a
 * primitive int paired with a null flag, and each walk passes or checks that flag. Overloads
 * without a context create an IEM context, and the validate overloads without a version use
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Plain data holder whose comparison, checking and copying go through the nested Engine rather
 * than through per-field code of its own.
 */
public class StdRt implements ModelClass {
    
    private static final long serialVersionUID = 1L;
    
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * Returns the object itself, so delta identity is by instance and not by any field value.
     */
    public Object deltaId() {
        return this;
    }
    
    /**
     * The invoker class is ignored, so every caller sees the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    
    public void setStdRouteId(StdRouteId stdRouteId) {
        _stdRouteId = stdRouteId;
    }
    
    public StdRouteId getStdRouteId() {
        return _stdRouteId;
    }
    
    public void setVarDescription(String varDescription) {
        _varDescription = varDescription;
    }
    
    public String getVarDescription() {
        return _varDescription;
    }
    
    public void setRouteLength(int routeLength) {
        _routeLength = routeLength;
        // Setting a value also clears the null flag, so the getter stops throwing from here on.
        _routeLengthNull = false;
    }
    
    public int getRouteLength() {
        // The flag starts true, so a freshly created StdRt throws here until setRouteLength is
        // called.
        if (_routeLengthNull) {
            throw new UndefinedPrimitiveFieldException("routeLength");
        } else {
            return _routeLength;
        }
    }
    
    /**
     * Only the flag changes; the old int stays in the field but is hidden by the getter,
     * deepEquals, validate and delta, while deepCopy still carries it over.
     */
    public void setRouteLengthNull() {
        _routeLengthNull = true;
    }
    
    public boolean isRouteLengthNull() {
        return _routeLengthNull;
    }
    
    public void setCdrCategory(CdrCategory cdrCategory) {
        _cdrCategory = cdrCategory;
    }
    
    public CdrCategory getCdrCategory() {
        return _cdrCategory;
    }
    
    public void setRemark(String remark) {
        _remark = remark;
    }
    
    public String getRemark() {
        return _remark;
    }
    
    /**
     * Returns the same constant for every instance, so any two objects that deepEquals reports
     * equal also share a hash code.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }
    
    public final boolean equals(Object that) {
        // Any ComplexModelObject is handed to deepEquals with a fresh IEM context; only a StdRt or
        // this same instance can come back true.
        if (that instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) that, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }
    
    public static final String TYPE_ID = "_atfcm_StdRt";
    
    /**
     * Keys for the per-attribute engines and for ClassDeltaPolicy lookups in deltaAttributes;
     * isSupportedBy returns true for every version.
     */
    public enum Attributes implements Versioned {
        stdRouteId,
        varDescription,
        routeLength,
        cdrCategory,
        remark;
        
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    /**
     * Type metadata for StdRt: one AttributeEngine per field, reached through the static singleton
     * by every instance method below.
     */
    public static class Engine extends ClassEngine
    {
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        
        /**
         * Builds each attribute engine from a default type engine plus its own empty regional and
         * presence maps, so no validation context overrides a field's type or presence.
         */
        protected void initialise() {
            super.initialise();
            TypeEngine _tempDefaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _tempRegional;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _tempPresence;
            // This one set is passed to all five attribute engines, so all of them share it rather
            // than each getting its own.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> _affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

//
// stdRouteId
//
            _tempDefaultEngine = new ClassTypeEngine(StdRouteId.Engine.instance);
            _tempRegional = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _tempPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Route ids are checked through the StdRouteId class engine.
            _stdRouteId = new AttributeEngine(
                  StdRt.Attributes.stdRouteId,
                  false,
                  _tempDefaultEngine,
                  _tempRegional,
                  _tempPresence,
                  _affectingContexts);

//
// varDescription
//
            _tempDefaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
            _tempRegional = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _tempPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The remark below is built over this same VarDescriptionEngine typedef, so both
            // strings follow one set of rules.
            _varDescription = new AttributeEngine(
                  StdRt.Attributes.varDescription,
                  false,
                  _tempDefaultEngine,
                  _tempRegional,
                  _tempPresence,
                  _affectingContexts);

//
// routeLength
//
            _tempDefaultEngine = new TypedefTypeEngine(LengthNMEngine.instance);
            _tempRegional = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _tempPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The route length is typed through the LengthNM typedef engine.
            _routeLength = new AttributeEngine(
                  StdRt.Attributes.routeLength,
                  false,
                  _tempDefaultEngine,
                  _tempRegional,
                  _tempPresence,
                  _affectingContexts);

//
// cdrCategory
//
            _tempDefaultEngine = new EnumTypeEngine(CdrCategory.Engine.instance);
            _tempRegional = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _tempPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The CDR category goes through the enum engine of CdrCategory.
            _cdrCategory = new AttributeEngine(
                  StdRt.Attributes.cdrCategory,
                  false,
                  _tempDefaultEngine,
                  _tempRegional,
                  _tempPresence,
                  _affectingContexts);

//
// remark
//
            _tempDefaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
            _tempRegional = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _tempPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _remark = new AttributeEngine(
                  StdRt.Attributes.remark,
                  false,
                  _tempDefaultEngine,
                  _tempRegional,
                  _tempPresence,
                  _affectingContexts);
        }

        public StdRt create() {
            return new StdRt();
        }

        /**
         * Public so the instance methods of StdRt can reach each field's engine by name through
         * Engine.instance.
         */
        public AttributeEngine<Attributes> _stdRouteId;
        public AttributeEngine<Attributes> _varDescription;
        public AttributeEngine<Attributes> _routeLength;
        public AttributeEngine<Attributes> _cdrCategory;
        public AttributeEngine<Attributes> _remark;
        public static final Engine instance = new Engine(StdRt.class, false, false);
    }
    
    /**
     * Returns true at once for the same instance; otherwise the other object must be a StdRt and
     * all five fields must match, with the && chain stopping at the first field that differs.
     */
    public boolean deepEquals(ComplexModelObject that1_, EqualsContext context_) {
        boolean equals_ = (this == that1_);
        if ((!equals_) && ( that1_ instanceof StdRt))
        {
            final StdRt that_ = (StdRt) that1_; 
            // The route length is compared together with both null flags, so two unset lengths
            // holding different hidden ints can still match.
            equals_ =   
                Engine.instance._stdRouteId.deepEquals(_stdRouteId, that_._stdRouteId, context_) &&
                Engine.instance._varDescription.deepEquals(_varDescription, that_._varDescription, context_) &&
                Engine.instance._routeLength.deepEquals(_routeLength, _routeLengthNull, that_._routeLength, that_._routeLengthNull, context_) &&
                Engine.instance._cdrCategory.deepEquals(_cdrCategory, that_._cdrCategory, context_) &&
                Engine.instance._remark.deepEquals(_remark, that_._remark, context_);
        }    

        return equals_;
    }
    
    public boolean isSupportedBy(NMVersion version) { 
        return true;   
    } 
    
    /**
     * Validates against CURRENT_VERSION in the default validation context under the given role.
     */
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }
    
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
    
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Builds a fresh IEM DeltaContext, so no class delta policy from an earlier comparison carries
     * over.
     */
    public final ClassTypeDelta delta(final ModelObject that) {
        return delta(that, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * Copies through a new IEM CopyContext and returns a separate StdRt made by deepCopy.
     */
    public StdRt copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Each object is validated at most once per context; a repeat visit returns the stored result
     * instead of checking the fields again.
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error_ = null;

        if (context.wasVisited(this)) 
        {
            error_ = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before its fields are checked, so reaching it again
            // while its own validation is still running does not start a second pass.
            context.setVisited(this);
            error_ = validateClass(context, version);
            context.setVisitedDetails(this, error_);
        }
    
        return error_;
        
    }

    /**
     * Puts a possible version error and the list of attribute errors into one
     * ClassTypeValidationError via ClassTypeEngine.add under this TYPE_ID.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error_ = null;

        // Only an unsupported version creates the error object up front; otherwise error_ stays
        // null until the add call below.
        if (!isSupportedBy(version))
        {
            error_ = new ClassTypeValidationError();
            error_.setUnsupportedVersion(version.format(3));
        }
        
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
      
        error_ = ClassTypeEngine.add(typeId(), error_, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    
        return error_;
    }
    
    /**
     * Starts from null and lets AttributeEngine.add gather each field's result, so the list holds
     * only what add chose to keep.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        List<AttributeValidationError> errors_ = null;

        errors_ = AttributeEngine.add(errors_,
            Engine.instance._stdRouteId.validate(_stdRouteId, context, version));
        errors_ = AttributeEngine.add(errors_,
            Engine.instance._varDescription.validate(_varDescription, context, version));
        // The null flag goes with the int so the engine can tell an unset length from a real zero.
        errors_ = AttributeEngine.add(errors_,
            Engine.instance._routeLength.validate(_routeLength, _routeLengthNull, context, version));
        errors_ = AttributeEngine.add(errors_,
            Engine.instance._cdrCategory.validate(_cdrCategory, context, version));
        errors_ = AttributeEngine.add(errors_,
            Engine.instance._remark.validate(_remark, context, version));

        return errors_;
    }
    
    private StdRouteId _stdRouteId;
    private String _varDescription;
    private int _routeLength;
    /**
     * Starts true: a new route length counts as unset, whatever the int holds.
     */
    private boolean _routeLengthNull = true;
    private CdrCategory _cdrCategory;
    private String _remark;
    
    /**
     * Creates a new StdRt and fills it field by field through the same CopyContext.
     */
    public StdRt deepCopy(final CopyContext context)
    {
        StdRt copy = new StdRt();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(StdRt copy, final CopyContext context)
    {
        copy._stdRouteId = (StdRouteId)Engine.instance._stdRouteId.deepCopy(_stdRouteId, context);
        copy._varDescription = (String)Engine.instance._varDescription.deepCopy(_varDescription, context);
        // A primitive and its flag are copied directly; the other fields go through their engines.
        copy._routeLength = _routeLength;
        copy._routeLengthNull = _routeLengthNull;
        copy._cdrCategory = (CdrCategory)Engine.instance._cdrCategory.deepCopy(_cdrCategory, context);
        copy._remark = (String)Engine.instance._remark.deepCopy(_remark, context);
    }
    
    /**
     * Three outcomes: a null other object gives a null delta with left FALSE and right TRUE, a
     * different typeId gives a typeId delta, and the same type gives per-attribute deltas. The
     * method returns null when none of these finds a difference.
     */
    public ClassTypeDelta delta(final ModelObject that, final DeltaContext context)
    {
        ClassTypeDelta delta_ = null;
        // The pair of objects, not either object alone, is the visited key, so the same object
        // compared against a different partner is worked out again.
        final IdentityPair<ModelObject> key = new IdentityPair<ModelObject>(this, that);

        if (context.wasVisited(key))
        {
            delta_ = (ClassTypeDelta)context.getVisitedDetails(key);
        }
        else 
        {
            context.setVisited(key);
            if (that == null)
            {
                delta_ = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta_ = new BooleanTypeDelta();
                nullDelta_.setLeft(Boolean.FALSE);
                nullDelta_.setRight(Boolean.TRUE);
                delta_.setNullDelta(nullDelta_);
            }
            else if (!typeId().equals(that.typeId()))
            {
                delta_ = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta_ = new StringTypeDelta();
                typeIdDelta_.setLeft(this.typeId());
                typeIdDelta_.setRight(that.typeId());
                delta_.setTypeIdDelta(typeIdDelta_);
            }
            else
            {
                // The cast holds because the typeIds matched on the line above.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((StdRt)that, context);
                // A null list means no field differed, so delta_ stays null and the method reports
                // no change.
                if (attributeDeltaList != null)
                {
                    delta_ = new ClassTypeDelta();
                    delta_.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta_.setAttributeDeltas(attributeDeltas);
                }
            }
            // Details are stored only when a difference was found, although the pair was already
            // marked visited.
            if (delta_ != null)
            {
                context.setVisitedDetails(key, delta_);
            }
        }
        return delta_; 
    }
    
    /**
     * Without a policy for TYPE_ID all five fields are compared with default algorithms; with a
     * policy, only the fields it names are compared, each with the algorithm it gives.
     */
    protected List<AttributeDelta> deltaAttributes(final StdRt that, final DeltaContext context)
    {
        List<AttributeDelta> deltas_ = null;
        final ClassDeltaPolicy classPolicy = context.getPolicy(StdRt.TYPE_ID);
        
        if (classPolicy == null)
        {
            deltas_ = AttributeEngine.add(deltas_,
                Engine.instance._stdRouteId.delta(_stdRouteId, that._stdRouteId, context));
            deltas_ = AttributeEngine.add(deltas_,
                Engine.instance._varDescription.delta(_varDescription, that._varDescription, context));
            // An unset length is passed as null and a set one is boxed to Integer, so unset
            // against 0 counts as a difference, but two unset lengths do not.
            deltas_ = AttributeEngine.add(deltas_,
                Engine.instance._routeLength.delta((_routeLengthNull ? null : _routeLength), (that._routeLengthNull ? null : that._routeLength), context));
            deltas_ = AttributeEngine.add(deltas_,
                Engine.instance._cdrCategory.delta(_cdrCategory, that._cdrCategory, context));
            deltas_ = AttributeEngine.add(deltas_,
                Engine.instance._remark.delta(_remark, that._remark, context));
        }
        else 
        {
	        // A field the policy leaves out is skipped entirely and never appears in the result.
	        if (classPolicy.containsAttribute(Attributes.stdRouteId))
	        {
			    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.stdRouteId);
			    deltas_ = AttributeEngine.add(deltas_,
			        Engine.instance._stdRouteId.delta(_stdRouteId, that._stdRouteId, algorithm, context));
	        }
	        if (classPolicy.containsAttribute(Attributes.varDescription))
	        {
			    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.varDescription);
			    deltas_ = AttributeEngine.add(deltas_,
			        Engine.instance._varDescription.delta(_varDescription, that._varDescription, algorithm, context));
	        }
	        if (classPolicy.containsAttribute(Attributes.routeLength))
	        {
			    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routeLength);
			    deltas_ = AttributeEngine.add(deltas_,
			        Engine.instance._routeLength.delta((_routeLengthNull ? null : _routeLength), (that._routeLengthNull ? null : that._routeLength), algorithm, context));
	        }
	        if (classPolicy.containsAttribute(Attributes.cdrCategory))
	        {
			    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdrCategory);
			    deltas_ = AttributeEngine.add(deltas_,
			        Engine.instance._cdrCategory.delta(_cdrCategory, that._cdrCategory, algorithm, context));
	        }
	        if (classPolicy.containsAttribute(Attributes.remark))
	        {
			    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.remark);
			    deltas_ = AttributeEngine.add(deltas_,
			        Engine.instance._remark.delta(_remark, that._remark, algorithm, context));
	        }
        }
        return deltas_;
    }
    
    /**
     * Version used by the validate overloads that take none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
}
