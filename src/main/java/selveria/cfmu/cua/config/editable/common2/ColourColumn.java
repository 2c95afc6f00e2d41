/*
 * ColourColumn is a SortableColumn model object that adds one attribute, a ColourSortingStrategy
 * reference, which is held directly with no separate null flag. Equality, validation, copying and
 * delta computation each call the SortableColumn version first, then handle the strategy through
 * the AttributeEngine in the nested Engine singleton. Validation and delta cache their results in
 * the passed context, keyed by the object or by the compared pair. A ClassDeltaPolicy registered
 * under TYPE_ID can decide whether the strategy is compared and with which algorithm.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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

public class ColourColumn extends SortableColumn {

  /**
   * Serialization
   */
  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_ColourColumn";

  /**
   * Construcor
   */
  public ColourColumn() {
  }

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    return this;
  }

  @Override
  public String typeId(final Class<?> invokerClass) {
    // Both this class and SortableColumn resolve to this class's id; any other invoker class is
    // passed up the superclass chain.
    if (invokerClass == ColourColumn.class ||
        invokerClass == ColourColumn.class.getSuperclass()) {
      return TYPE_ID;
    } else {
      return super.typeId(invokerClass);
    }
  }

  public void setSortingStrategy(final ColourSortingStrategy sortingStrategy) {
    // The reference is stored as given, with no null check; a null strategy is then handed to the
    // engine by equality, validation, copy and delta.
    _sortingStrategy = sortingStrategy;
  }

  public ColourSortingStrategy getSortingStrategy() {
    return _sortingStrategy;
  }

  @Override
  public int hashCode() {
    // Only the superclass hash is used; the sorting strategy does not contribute.
    int code = super.hashCode();
    return code;
  }

  @Override
  public ColourColumn copy() {
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Compares all members of a <code>ColourColumn</code>.
   * 
   * @param o Object to compare.
   * @param context An <code>EqualsContext</code> instance.
   * @return <code>true</code> if <CODE>o</CODE> is equivalent to this
   *         instance, <code>false</code> otherwise.
   */
  @Override
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // A same-reference match returns true at once; otherwise the superclass members must match, o
    // must be a ColourColumn, and the engine compares the two strategies.
    boolean result = (this == o);
    if (!result && super.deepEquals(o, context) && o instanceof ColourColumn) {
      final ColourColumn cc = (ColourColumn)o;
      result = Engine.instance._sortingStrategy.deepEquals(_sortingStrategy, cc._sortingStrategy, context);
    }
    return result;
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      // Marked visited before validateClass so re-entry takes the cached branch; the result is
      // stored once validation finishes.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    final ClassTypeValidationError error = super.validateClass(context, version);
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // No element-level or extra errors exist for this class, so both are passed to
    // ClassTypeEngine.add as null.
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    // Unlike the boolean attributes of BooleanColumn, the strategy is passed without a null flag;
    // a null reference itself stands for unset.
    errors = AttributeEngine.add(errors, Engine.instance._sortingStrategy.validate(_sortingStrategy, context, version));
    return errors;
  }

  @Override
  public ColourColumn deepCopy(final CopyContext context) {
    final ColourColumn copy = new ColourColumn();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Copies the attributes of a <code>ColourColumn</code>.
   * 
   * @param context A <CODE>CopyContext</CODE> instance.
   */
  protected void deepCopyAttributes(final ColourColumn copy, final CopyContext context) {
    super.deepCopyAttributes(copy, context);
    // Unlike a plain field copy, the strategy goes through the attribute engine's deepCopy with
    // the same context, and the result is cast back to ColourSortingStrategy.
    copy._sortingStrategy = (ColourSortingStrategy)Engine.instance._sortingStrategy.deepCopy(_sortingStrategy, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The cache key is the pair (this, o), so a repeated comparison in one context reuses the
    // stored delta.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);

      // A missing other side gives a delta holding only a null marker, with left FALSE and right
      // TRUE.
      if (o == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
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
        final ColourColumn that = (ColourColumn) o;
        final List<AttributeDelta> attributeDeltaList =
          deltaAttributes(that, context);
        // When deltaAttributes returns null, no ClassTypeDelta is built and null is returned.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas =  new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as details, though the pair is already marked visited.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final ColourColumn that, final DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    final ClassDeltaPolicy classPolicy =
      (ClassDeltaPolicy)context.getPolicy(ColourColumn.TYPE_ID);
    // Without a policy, the strategy is always compared with the default algorithm; with one, it
    // is compared only if the policy lists it, using the algorithm the policy gives.
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._sortingStrategy.delta(_sortingStrategy, that._sortingStrategy, context));
    } else {
      if (classPolicy.containsAttribute(ColourColumn.Attributes.sortingStrategy)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ColourColumn.Attributes.sortingStrategy);
        deltas = AttributeEngine.add(deltas, Engine.instance._sortingStrategy.delta(_sortingStrategy, that._sortingStrategy, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Lists the inherited attributes followed by sortingStrategy; isSupportedBy accepts every
   * NMVersion.
   */
  public static enum Attributes implements Versioned {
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
    sortingStrategy;

    @Override
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * Null until set, and null is also the unset state that the engine sees.
   */
  private ColourSortingStrategy _sortingStrategy;
  
  @Override
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Holds the strategy's attribute engine used through Engine.instance; the field stays null until
   * initialise assigns it.
   */
  public static class Engine extends SortableColumn.Engine {

    public static final Engine instance = new Engine(ColourColumn.class, false, false);

    public AttributeEngine<ColourColumn.Attributes> _sortingStrategy;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      // The strategy's type engine is an EnumTypeEngine built over the ColourSortingStrategy
      // engine singleton, with empty contextual maps and an empty set of affecting contexts.
      TypeEngine defaultEngine = new EnumTypeEngine(ColourSortingStrategy.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _sortingStrategy=new AttributeEngine<ColourColumn.Attributes>(ColourColumn.Attributes.sortingStrategy, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public ColourColumn create() {
      return new ColourColumn();
    }
  }
}
