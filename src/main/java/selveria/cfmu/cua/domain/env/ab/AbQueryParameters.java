/*
 * Holds query parameters that add three string patterns (bid, name and point business id) to the
 * fields inherited from QueryParameters, and plugs them into the engine framework. The nested
 * Engine singleton creates one AttributeEngine per pattern in initialise. The equality,
 * validation, copy and delta methods each call the superclass first and then pass each pattern
 * field through its AttributeEngine. Validation and delta record the objects they visit in their
 * context, so a shared or cyclic object graph is processed once per context. Without a class
 * policy, delta compares every pattern; with one, it compares only the attributes the policy
 * names.
 */
package selveria.cfmu.cua.domain.env.ab;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.env.common.QueryParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AbQueryParameters extends QueryParameters{

    private static final long serialVersionUID =  1L;

    /**
     * Attribute keys given to the AttributeEngines and used for ClassDeltaPolicy lookups;
     * isSupportedBy accepts every version.
     */
    public static enum Attributes implements Versioned{
        referencePeriod, bidPattern, namePattern, pointBusinessIdPattern;

        public boolean isSupportedBy(final NMVersion version){
            return true;
        }
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    public static final String TYPE_ID = "_env_ab_AbQueryParameters";

    @Override public String typeId(){
        return TYPE_ID;
    }

    @Override public Object deltaId(){
        return this;
    }

    /**
     * Answers TYPE_ID when the caller is this class or its direct superclass QueryParameters; any
     * other invoker class goes to the superclass implementation.
     */
    @Override public String typeId(Class<?> invokerClass){
        if((invokerClass == AbQueryParameters.class)||(invokerClass == AbQueryParameters.class.getSuperclass()))return TYPE_ID;
        return super.typeId(invokerClass);
    }

    public static class Engine extends QueryParameters.Engine{

        /**
         * Created when the class loads, with isAbstract and isFinal both false; the instance
         * methods read their AttributeEngine fields from this object.
         */
        public static final AbQueryParameters.Engine instance = new AbQueryParameters.Engine(AbQueryParameters.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal){
            super(type,isAbstract,isFinal);
        }

        /**
         * Runs the superclass setup before creating the three pattern engines; all three share one
         * affectingContexts set, and their contextual engine and optionality maps are left empty,
         * so only the default StringTypeEngine is supplied.
         */
        protected void initialise(){
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            { TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null); //Instantiate a default Engine and Optionality
                    Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _bidPattern = new AttributeEngine(Attributes.bidPattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            };

            { TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null); //Instantiate a default Engine and Optionality
                    Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _namePattern = new AttributeEngine(Attributes.namePattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            };

            { TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null); //Instantiate a default Engine and Optionality
                    Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _pointBusinessIdPattern = new AttributeEngine(Attributes.pointBusinessIdPattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            };
        }

        @Override public AbQueryParameters create(){
            return new AbQueryParameters();
        }

        /**
         * Assigned in initialise and null before it runs; the instance methods dereference these
         * fields directly.
         */
        public AttributeEngine<Attributes> _bidPattern;
        public AttributeEngine<Attributes> _namePattern;
        public AttributeEngine<Attributes> _pointBusinessIdPattern;
    }

    private String _bidPattern;

    public void setBidPattern(final String bidPattern){
        _bidPattern = bidPattern;
    }

    public String getBidPattern(){
        return _bidPattern;
    }

    private String _namePattern;

    public void setNamePattern(final String namePattern){
        _namePattern = namePattern;
    }

    public String getNamePattern(){
        return _namePattern;
    }

    private String _pointBusinessIdPattern;

    public void setPointBusinessIdPattern(final String pointBusinessIdPattern){
        _pointBusinessIdPattern = pointBusinessIdPattern;
    }

    public String getPointBusinessIdPattern(){
        return _pointBusinessIdPattern;
    }

    /**
     * Hashes only the superclass state, so two objects that differ only in their patterns get the
     * same hash code.
     */
    @Override public int hashCode(){
        int code = super.hashCode();
        return code;
    }

    @Override public AbQueryParameters copy(){
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference counts as equal at once; otherwise super.deepEquals must hold, o must be
     * an AbQueryParameters, and the patterns are compared in order, stopping at the first
     * mismatch.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context){
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o,context) && (o instanceof AbQueryParameters)){
            AbQueryParameters that = (AbQueryParameters)o;
            equals = Engine.instance._bidPattern.deepEquals(_bidPattern, that._bidPattern, context)
                    && Engine.instance._namePattern.deepEquals(_namePattern, that._namePattern, context)
                    && Engine.instance._pointBusinessIdPattern.deepEquals(_pointBusinessIdPattern, that._pointBusinessIdPattern, context);
        }
        return equals;
    }

    /**
     * Marks this object visited before validating, so a cycle that comes back to it reads the
     * stored details instead of recursing.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version){
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)){
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }else{
            context.setVisited(this);
            error = validateClass(context,version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Merges the superclass error with the pattern errors under this type id; the element and
     * string error inputs are always passed as null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version){
        ClassTypeValidationError error = super.validateClass(context,version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;//always null
        Map<String, List<ValidationError>> validationErrorsStr = null;//always null
        return ClassTypeEngine.add(this.typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
    }

    /**
     * errors starts as null, and AttributeEngine.add folds in each pattern's result in turn.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version){
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,Engine.instance._bidPattern.validate(_bidPattern, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._namePattern.validate(_namePattern, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._pointBusinessIdPattern.validate(_pointBusinessIdPattern, context, version));
        return errors;
    }

    /**
     * copy() calls this with a fresh IEM CopyContext; the new object gets the superclass fields
     * first, then each pattern through its engine.
     */
    @Override public AbQueryParameters deepCopy(CopyContext context) {
        AbQueryParameters copy = new AbQueryParameters();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AbQueryParameters copy,CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._bidPattern = (String)Engine.instance._bidPattern.deepCopy(this._bidPattern, context);
        copy._namePattern = (String)Engine.instance._namePattern.deepCopy(this._namePattern, context);
        copy._pointBusinessIdPattern = (String)Engine.instance._pointBusinessIdPattern.deepCopy(this._pointBusinessIdPattern, context);
    }

    /**
     * There are three outcomes: a null argument gives a null delta from FALSE to TRUE; a different
     * type id gives only a type-id delta; the same type id compares attributes. For example,
     * against an AbQueryParameters that differs only in namePattern, the result is a
     * ClassTypeDelta carrying this typeId and whatever the superclass and the namePattern engine
     * return.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context){
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)){
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }else{
            context.setVisited(identityPair);
            if (o == null){
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }else{
                if (!this.typeId().equals(o.typeId())){
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }else{
                    // A null list means no attribute differed, so delta stays null.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((AbQueryParameters)o, context);
                    if (attributeDeltaList != null){
                        delta = new ClassTypeDelta();
                        delta.setTypeId(this.typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only non-null deltas are stored as visited details, unlike the enum, which stores
            // null results too.
            if (delta != null){
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * With no ClassDeltaPolicy for TYPE_ID, all three patterns are compared with the engines' own
     * algorithms; with one, only the listed attributes are compared, each with the policy's
     * algorithm. For example, a policy that names only bidPattern skips namePattern and
     * pointBusinessIdPattern.
     */
    protected List<AttributeDelta> deltaAttributes(AbQueryParameters that, DeltaContext context){
        List<AttributeDelta> deltas = super.deltaAttributes(that,context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null){
            deltas = AttributeEngine.add(deltas,Engine.instance._bidPattern.delta(_bidPattern, that._bidPattern, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._namePattern.delta(_namePattern, that._namePattern, context));
            deltas = AttributeEngine.add(deltas,Engine.instance._pointBusinessIdPattern.delta(_pointBusinessIdPattern, that._pointBusinessIdPattern, context));
        }else{
            if (classPolicy.containsAttribute(Attributes.bidPattern)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bidPattern);
                deltas = AttributeEngine.add(deltas,Engine.instance._bidPattern.delta(_bidPattern, that._bidPattern, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.namePattern)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.namePattern);
                deltas = AttributeEngine.add(deltas,Engine.instance._namePattern.delta(_namePattern, that._namePattern, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.pointBusinessIdPattern)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointBusinessIdPattern);
                deltas = AttributeEngine.add(deltas,Engine.instance._pointBusinessIdPattern.delta(_pointBusinessIdPattern, that._pointBusinessIdPattern, algorithm, context));
            }
        }
        return deltas;
    }

}
