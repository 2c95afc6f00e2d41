/*
 * Extends the sortable column model with a filter pattern string and an optional maximum width in
 * characters, adding its own equality, copy, validation and delta steps on top of
 * SortableColumn's. Each context-taking method calls the superclass version first and then handles
 * its two attributes through TextColumn.Engine.instance, so inherited work always precedes the
 * local attributes. The width is a primitive int paired with a null flag, and the getter,
 * comparison, copy, validation and delta paths all consult that flag rather than the int alone.
 * Validation and delta mark each object or (this, other) pair as visited in the context and reuse
 * the stored result.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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

public class TextColumn extends SortableColumn  {

    private static final long serialVersionUID = 1L;

    /**
     * Identifier for this class. typeId returns it, delta compares it with the other side's, and
     * deltaAttributes uses it to look up the policy for the two local attributes.
     */
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_TextColumn";
    public String typeId() {
        return TextColumn.TYPE_ID;
    }

    /**
      * 
      * @return an identifier for this object which will be equal, under the equals() contract, to the identifiers
      *         of objects which are equivalent to this one in the delta sense.
      */
    public Object deltaId() {
        // The object itself serves as delta identifier, so delta equivalence follows whatever
        // equals this class has.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Answers TextColumn's identifier when asked on behalf of TextColumn itself or its direct
        // superclass, so superclass code sees the concrete type; any other invoker is resolved by
        // the superclass. For example, invokerClass SortableColumn.class yields
        // TextColumn.TYPE_ID.
        if ((TextColumn.class == invokerClass)
        ||(TextColumn.class.getSuperclass() == invokerClass)
        ) {
            return TextColumn.TYPE_ID;
        }
        else {
            return super.typeId(invokerClass);
        }
    }
    /**
     * Filter pattern text; may be null.
     */
    private String _filterPattern;
    public void setFilterPattern( String filterPattern ) {
        _filterPattern = filterPattern;
    }
    public String getFilterPattern() {
        return _filterPattern;
    }
    /**
     * Raw width value, meaningful only while _maximumWidthInCharactersNull is false.
     */
    private int _maximumWidthInCharacters;
    /**
     * Starts true, so a new column has no width and the getter throws until the setter is called.
     */
    private boolean _maximumWidthInCharactersNull = true;
    public void setMaximumWidthInCharacters( int maximumWidthInCharacters ) {
        _maximumWidthInCharacters = maximumWidthInCharacters;
        _maximumWidthInCharactersNull = false;
    }
    public int getMaximumWidthInCharacters() {
        // Throws instead of returning a stale int. setMaximumWidthInCharactersNull only sets the
        // flag, so after setMaximumWidthInCharacters(80) and then
        // setMaximumWidthInCharactersNull() the field still holds 80, but the getter throws
        // UndefinedPrimitiveFieldException.
        if (_maximumWidthInCharactersNull) {
            throw new UndefinedPrimitiveFieldException("maximumWidthInCharacters");
        }
        else {
            return _maximumWidthInCharacters;
        }
    }
    public void setMaximumWidthInCharactersNull() {
        _maximumWidthInCharactersNull = true;
    }
    public boolean isMaximumWidthInCharactersNull() {
        return _maximumWidthInCharactersNull;
    }

    @Override
    public int hashCode() {
        // The hash comes only from the superclass. The two local attributes are left out, so
        // columns differing only in filter or width hash alike.
        int code = 0;

        code = super.hashCode();

        return code;
    }

    public TextColumn copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Checks in order: identity, then the superclass comparison, then the concrete type, then
        // filterPattern and finally width. Each step runs only if the previous ones found
        // equality.
        boolean equals = this == o;
        if (!equals) {
            equals = super.deepEquals(o, context);
            if (equals) {
                if (o instanceof TextColumn) {
                    TextColumn that = (TextColumn)o;

                    equals = TextColumn.Engine.instance._filterPattern.deepEquals(this._filterPattern, that._filterPattern, context);
                    if (equals) {
                        // Width is compared using both the raw int and the null flag of each side,
                        // leaving the engine to decide how an unset width with a leftover int
                        // compares.
                        equals = TextColumn.Engine.instance._maximumWidthInCharacters.deepEquals(this._maximumWidthInCharacters, this._maximumWidthInCharactersNull, that._maximumWidthInCharacters, that._maximumWidthInCharactersNull, context);
                    }

                }
                else {
                    equals = false;
                }
            }
        }
        
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Memoises per context: an object already seen returns the stored error instead of being
        // validated again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Marking the object visited before validateClass stops a re-entry for it from
            // recursing during its own validation.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Starts from the error the superclass validation returns, then merges the local attribute
        // errors into it under TextColumn's type identifier.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, TextColumn.Engine.instance._filterPattern.validate(this._filterPattern, context, version));
        // The width is validated with its raw int and null flag, so an unset width is passed as
        // unset rather than as the leftover int.
        errors = AttributeEngine.add(errors, TextColumn.Engine.instance._maximumWidthInCharacters.validate(this._maximumWidthInCharacters, this._maximumWidthInCharactersNull, context, version));

        return errors;
    }

    public TextColumn deepCopy(CopyContext context) {
        TextColumn copy = new TextColumn();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(TextColumn copy, CopyContext context) {
        // Inherited attributes are copied into the new object first.
        super.deepCopyAttributes(copy, context);

        copy._filterPattern = (String)TextColumn.Engine.instance._filterPattern.deepCopy(this._filterPattern, context);
        // Width and flag are copied directly as primitives, so an unset width keeps its leftover
        // int in the copy; only the filter pattern goes through the engine.
        copy._maximumWidthInCharacters = this._maximumWidthInCharacters;
        copy._maximumWidthInCharactersNull = this._maximumWidthInCharactersNull;

    }

    public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
        ClassTypeDelta delta = null;

        // Visits are keyed by the (this, other) pair, so each partner is computed separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // A null counterpart yields a delta recording only nullness: left FALSE, right TRUE.
            if (other == null) {
                delta = new ClassTypeDelta();
                
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(other.typeId())) {
                // Different types are not compared attribute by attribute; only the two
                // identifiers are recorded.
                delta = new ClassTypeDelta();
                
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on the identifiers having matched. A null list from
                // deltaAttributes, which covers inherited and local attributes, means no
                // difference and leaves delta null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((TextColumn)other, context);

                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
    
                    delta.setTypeId(typeId());
    
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored as visit details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(TextColumn other, DeltaContext context) {
        // Inherited attribute deltas come first, and local ones are appended to the same list.
        List<AttributeDelta> deltas = super.deltaAttributes(other, context);

        // The policy is looked up by TextColumn's identifier and governs only the two local
        // attributes here.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TextColumn.TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, TextColumn.Engine.instance._filterPattern.delta(this._filterPattern, other._filterPattern, context));
            // An unset width is passed as null and a set one is boxed, so the engine sees absence
            // rather than the leftover int. For example, this side unset and the other set to 40
            // compares null against 40.
            deltas = AttributeEngine.add(deltas, TextColumn.Engine.instance._maximumWidthInCharacters.delta(this._maximumWidthInCharactersNull ? null : Integer.valueOf(this._maximumWidthInCharacters), other._maximumWidthInCharactersNull ? null : Integer.valueOf(other._maximumWidthInCharacters), context));
        }
        else {
            // With a policy, each local attribute is compared only if the policy names it, using
            // the algorithm the policy supplies. An attribute the policy leaves out produces no
            // delta.
            if (classPolicy.containsAttribute(Attributes.filterPattern)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.filterPattern);
                deltas = AttributeEngine.add(deltas, TextColumn.Engine.instance._filterPattern.delta(this._filterPattern, other._filterPattern, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.maximumWidthInCharacters)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maximumWidthInCharacters);
                deltas = AttributeEngine.add(deltas, TextColumn.Engine.instance._maximumWidthInCharacters.delta(this._maximumWidthInCharactersNull ? null : Integer.valueOf(this._maximumWidthInCharacters), other._maximumWidthInCharactersNull ? null : Integer.valueOf(other._maximumWidthInCharacters), algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Names attributes declared outside this class alongside the two declared here. Every constant
     * reports support for every version.
     */
    public enum Attributes implements Versioned {
        id,
        description,
        customisable,
        customisationPath,
        useCases,
        hidden,
        header,
        sortingConfigurable,
        sortable,
        initialSortingLevel,
        initialSortingDirection,
        filterPattern,
        maximumWidthInCharacters;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends SortableColumn.Engine {
        /**
         * Shared engine for TextColumn, built when the class is loaded. Its attribute engines are
         * assigned only in initialise.
         */
        public static final TextColumn.Engine instance = new TextColumn.Engine(TextColumn.class, false, false);

        public AttributeEngine<TextColumn.Attributes> _filterPattern;
        public AttributeEngine<TextColumn.Attributes> _maximumWidthInCharacters;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Runs the superclass initialisation first, then builds one attribute engine per local
         * attribute: a string engine for filterPattern and an int engine for the width, each with
         * its own empty contextual maps. Both share one empty affecting-contexts set. The boolean
         * passed as second argument is true for filterPattern and false for the width.
         */
        protected void initialise() {
            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _filterPattern = new AttributeEngine<TextColumn.Attributes>(TextColumn.Attributes.filterPattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            TypeEngine defaultEngine1 = new IntTypeEngine(null, null, false, false);
            Map<ValidationContext,TypeEngine> contextualEngines1 = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality1 = new HashMap<ValidationContext,AttributePresence>();
            _maximumWidthInCharacters = new AttributeEngine<TextColumn.Attributes>(TextColumn.Attributes.maximumWidthInCharacters, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

        }

        /**
         * Creates a column with no filter pattern and an unset width.
         */
        public TextColumn create() {
            return new TextColumn();
        }
    }
}
