/*
 * Holds one error description with four attributes: a string array of arguments, an ErrorClass
 * category, a string id and a short number. A nested Engine singleton builds one AttributeEngine
 * per attribute. Equality, validation, copying and delta computation each step through the four
 * attributes in the same order and hand every value to that attribute's engine on Engine.instance.
 * Validation and delta record visited objects in their context, so a second visit returns the
 * stored result instead of recomputing. The short errorNum carries a separate null flag because a
 * primitive field cannot be null.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.ShortTypeEngine;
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
import selveria.cfmu.cua.domain.flight.ifps.ErrorClass;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ErrorSemantic implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId and also used as the key when deltaAttributes looks up a
     * ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_flight_shared_ErrorSemantic";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The delta identity is the instance itself, not any attribute value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * The constants name the attribute engines and are the keys that ClassDeltaPolicy checks in
     * deltaAttributes.
     */
    public enum Attributes implements Versioned {
        
        arguments,
        category,
        errorId,
        errorNum; 
        
        /**
         * Returns true for every version, so no attribute is limited to particular versions.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Always true, so validateClass never reports an unsupported version for this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {

        /**
         * The single shared engine that every instance method reads its attribute engines from; it
         * is created as neither abstract nor final.
         */
        public static final Engine instance = new Engine(ErrorSemantic.class, false, false);

        public AttributeEngine<Attributes> _arguments;
        public AttributeEngine<Attributes> _category;
        public AttributeEngine<Attributes> _errorId;
        public AttributeEngine<Attributes> _errorNum;

        /**
         * The raw Class cast lets the wildcard type reach the ClassEngine constructor.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // One set is shared by all four attribute engines, and nothing is added to it here.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // The arguments attribute is an array whose elements are handled by an IEM string
                // engine.
                TypeEngine argumentsEngine = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
// Both contextual maps are left empty, so no validation context replaces this attribute's engine
// or presence rule.
Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> argumentsContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> argumentsContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();


                _arguments = new AttributeEngine<Attributes>(Attributes.arguments,
                        true,
                        argumentsEngine,
                        argumentsContextualEngines,
                        argumentsContextualOptionality,
                        affectingContexts);
            }
            {
                // Category values are handled through the engine of the ErrorClass enum.
                TypeEngine categoryEngine = new EnumTypeEngine(ErrorClass.Engine.instance);
Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> categoryContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> categoryContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();


                _category = new AttributeEngine<Attributes>(Attributes.category,
                        true,
                        categoryEngine,
                        categoryContextualEngines,
                        categoryContextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine errorIdEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> errorIdContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> errorIdContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();


                _errorId = new AttributeEngine<Attributes>(Attributes.errorId,
                        true,
                        errorIdEngine,
                        errorIdContextualEngines,
                        errorIdContextualOptionality,
                        affectingContexts);
            }
            {
                // The number attribute uses a short engine, which matches the primitive field
                // below.
                TypeEngine errorNumEngine = new ShortTypeEngine(null, null, false, false);
Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> errorNumContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> errorNumContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();


                _errorNum = new AttributeEngine<Attributes>(Attributes.errorNum,
                        true,
                        errorNumEngine,
                        errorNumContextualEngines,
                        errorNumContextualOptionality,
                        affectingContexts);
            }
        }

        @Override
        public ErrorSemantic create() {
            return new ErrorSemantic();
        }
    }


    /**
     * Each reference attribute uses null to mean absent; the engines receive it as is.
     */
    private String[] _arguments;
public void setArguments(String[] _arguments) {this._arguments = _arguments;}
public String[] getArguments() {return _arguments;}


    private ErrorClass _category;
public void setCategory(ErrorClass _category) {this._category = _category;}
public ErrorClass getCategory() {return _category;}


    private String _errorId;
public void setErrorId(String _errorId) {this._errorId = _errorId;}
public String getErrorId() {return _errorId;}


    private short _errorNum;
    /**
     * Starts true, so a new object reports errorNum as unset until setErrorNum is called.
     */
    private boolean _errorNumNull = true;
/**
 * Storing a value also clears the null flag, so even 0 counts as set.
 */
public void setErrorNum(short _errorNum) { this._errorNum = _errorNum; _errorNumNull = false; }
/**
 * Throws instead of returning the default 0 when the value is unset.
 */
public short getErrorNum() { if( _errorNumNull ) throw new UndefinedPrimitiveFieldException("errorNum"); return _errorNum; }
/**
 * Only the flag changes and the old number stays in the field; every method here checks the flag
 * first, so the stale value is never read as set.
 */
public void setErrorNumNull() { _errorNumNull = true; }
public boolean isErrorNumNull() { return _errorNumNull; }

    public ErrorSemantic() {

    }


    @Override
    public int hashCode() {
        // The method returns 0 for every instance, so objects that deepEquals calls equal always
        // share a hash code.
        int code = 0;
        
        
        
        
        return code;
    }

    /**
     * Any ComplexModelObject is passed to deepEquals with an IEM context; anything else, including
     * null, gives false.
     */
    public final boolean equals(Object o) {
        if( o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o,
                    new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * The version that validate uses when the caller gives none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    /**
     * Goes to validate(role, CURRENT_VERSION), which wraps the role in a DEFAULT ValidateContext
     * and then runs the context-based validate.
     */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
       return validate(context, CURRENT_VERSION);
    }

    /**
     * Each call starts a fresh DeltaContext, so visited pairs from earlier calls are not reused.
     */
    public final ClassTypeDelta delta(ModelObject other) {
        return delta(other, new DeltaContext(ExchangeModelType.IEM));
    }


    /**
     * Deep copy with a fresh IEM CopyContext.
     */
    public ErrorSemantic copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        // The same reference is equal without any attribute checks.
        boolean equals = this == o;

        if( !equals ) {
            // The instanceof check accepts subclasses; any other type leaves equals false.
            if( o instanceof ErrorSemantic ) {
                ErrorSemantic that = (ErrorSemantic)o;

                // The && chain stops at the first mismatch in the order arguments, category,
                // errorId, errorNum. errorNum is compared together with both null flags, so an
                // unset value and an explicit 0 are treated as separate inputs.
                equals = ErrorSemantic.Engine.instance._arguments.deepEquals(this._arguments, that._arguments, context) &&
             ErrorSemantic.Engine.instance._category.deepEquals(this._category, that._category, context) &&
             ErrorSemantic.Engine.instance._errorId.deepEquals(this._errorId, that._errorId, context) &&
             ErrorSemantic.Engine.instance._errorNum.deepEquals(this._errorNum, this._errorNumNull, that._errorNum, that._errorNumNull, context) 
        ;
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;


        // A repeat visit returns the stored error instead of validating again. setVisited comes
        // before validateClass, so if validation loops back to this object, it finds the object
        // already marked.
        if( context.wasVisited(this) ) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else  {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }


    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // Given isSupportedBy above, this branch is not taken for this class. If it were, the
        // error would carry the version formatted to three parts.
        if( !isSupportedBy(version) ) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or keyed errors are produced for this class, so both are passed as
        // null.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add combines the class error and the attribute errors under this type
        // id.
        return ClassTypeEngine.add(typeId(), error,
                                   attributeValidationErrorList, emElementErrorsStr,
                                   validationErrorsStr);

    }

    private List<AttributeValidationError> validateAttributes( ValidateContext context,
                                                               NMVersion version) {

        // errors starts as null, and each attribute result is folded in through
        // AttributeEngine.add, whose return value replaces the list.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, ErrorSemantic.Engine.instance._arguments.validate(this._arguments, context, version));
        errors = AttributeEngine.add(errors, ErrorSemantic.Engine.instance._category.validate(this._category, context, version));
        errors = AttributeEngine.add(errors, ErrorSemantic.Engine.instance._errorId.validate(this._errorId, context, version));
        // The null flag goes with the primitive so the engine can tell an unset number from a
        // stored one.
        errors = AttributeEngine.add(errors, ErrorSemantic.Engine.instance._errorNum.validate(this._errorNum, this._errorNumNull, context, version));

        return errors;
    }

    public ErrorSemantic deepCopy(CopyContext context) {
        // A new instance is created and filled in before it is returned, so the source object is
        // never changed.
        ErrorSemantic copy = new ErrorSemantic();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ErrorSemantic copy, CopyContext context) {

        copy._arguments = (String[]) ErrorSemantic.Engine.instance._arguments.deepCopy(this._arguments, context);
        copy._category = (ErrorClass) ErrorSemantic.Engine.instance._category.deepCopy(this._category, context);
        copy._errorId = (String) ErrorSemantic.Engine.instance._errorId.deepCopy(this._errorId, context);
        // The primitive and its flag are copied together; copying only one would let an unset
        // number read as set, or the reverse.
        copy._errorNum = this._errorNum;
        copy._errorNumNull = this._errorNumNull;
    }

    public ClassTypeDelta delta( ModelObject that, DeltaContext context) {

        ClassTypeDelta delta = null;
        // The pair is the visited key, so the same two objects compared again return the stored
        // delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);

        if( context.wasVisited(identityPair) ) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // When the other side is null, the result holds only a null delta, with left false and
            // right true, and no attributes are compared.
            if( that == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            }
            else {
                // Different type ids give a delta with only the two ids, and attributes are not
                // compared.
                if(!this.typeId().equals(that.typeId())) {
                    delta = new ClassTypeDelta();

                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(that.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast relies on the matching typeId checked just above.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((ErrorSemantic)that, context);
                    // A null list means no attribute differed, so delta stays null.
                    if(attributeDeltaList != null) {
                        delta =  new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Only non-null deltas are stored. An equal pair is marked visited but has no details
            // stored.
            if( delta != null ) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ErrorSemantic that,
                                                                   DeltaContext context){

        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID decides which attributes are compared and with which
        // algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(ErrorSemantic.TYPE_ID);

        // With no policy, all four attributes are compared using each engine's default delta.
        if(classPolicy == null) {
            deltas = AttributeEngine.add(deltas, ErrorSemantic.Engine.instance._arguments.delta(this._arguments, that._arguments, context));
            deltas = AttributeEngine.add(deltas, ErrorSemantic.Engine.instance._category.delta(this._category, that._category, context));
            deltas = AttributeEngine.add(deltas, ErrorSemantic.Engine.instance._errorId.delta(this._errorId, that._errorId, context));
            // errorNum is boxed, or null when its flag is set. For example, an unset number on
            // this side against a stored 0 on the other compares null with 0, so the difference is
            // not lost.
            deltas = AttributeEngine.add(deltas, ErrorSemantic.Engine.instance._errorNum.delta(this._errorNumNull ? null : Short.valueOf(this._errorNum),
                                       that._errorNumNull ? null : Short.valueOf(that._errorNum),
                                       context));
        } else {
            // With a policy, only the attributes it names are compared, each with the algorithm
            // the policy gives; attributes it leaves out never yield a delta.
            if(classPolicy.containsAttribute(Attributes.arguments)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.arguments);
                deltas = AttributeEngine.add(deltas, ErrorSemantic.Engine.instance._arguments.delta(this._arguments, that._arguments,algorithm,context));
            }
            if(classPolicy.containsAttribute(Attributes.category)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.category);
                deltas = AttributeEngine.add(deltas, ErrorSemantic.Engine.instance._category.delta(this._category, that._category,algorithm,context));
            }
            if(classPolicy.containsAttribute(Attributes.errorId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errorId);
                deltas = AttributeEngine.add(deltas, ErrorSemantic.Engine.instance._errorId.delta(this._errorId, that._errorId,algorithm,context));
            }
            if(classPolicy.containsAttribute(Attributes.errorNum)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errorNum);
                deltas = AttributeEngine.add(deltas, ErrorSemantic.Engine.instance._errorNum.delta(this._errorNumNull ? null : Short.valueOf(this._errorNum),
                                       that._errorNumNull ? null : Short.valueOf(that._errorNum),
                                       algorithm,context));
            }
        }
        // Null when no attribute produced a delta.
        return deltas;
    }

}
