/*
 * Holds a delivery record made of a date and an addressee string, and connects it to a generic
 * model engine that provides equality, validation, deep copy and delta computation. Each of these
 * operations walks the two attributes in a fixed order, date then addressee, and hands each one to
 * the matching AttributeEngine held by the shared Engine.instance singleton. Validation and delta
 * cache their per-object results in the context they receive, so one context can cross a graph
 * that reaches the same object more than once. The convenience overloads build a new IEM context
 * and fall back to CURRENT_VERSION when no version is given.
 */
package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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

public class IfpsAddresseeDelivery implements ModelClass
{

  private static final long serialVersionUID = 1L;

  /**
   * Same value that typeId() returns; deltaAttributes uses it to look up a class-specific delta
   * policy.
   */
  public static final String TYPE_ID = "_flight_rpl_IfpsAddresseeDelivery";

  public String typeId()
  {
    return "_flight_rpl_IfpsAddresseeDelivery";
  }

  /**
   * Returns the instance itself as its delta identity, not a value built from its attributes.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoking class is ignored, so every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass)
  {
    return TYPE_ID;
  }

  // date
  private DateTime _date;

  public void setDate(DateTime _date)
  {
    this._date = _date;
  }

  public DateTime getDate()
  {
    return _date;
  }

  // addressee
  private String _addressee;

  public void setAddressee(String _addressee)
  {
    this._addressee = _addressee;
  }

  public String getAddressee()
  {
    return _addressee;
  }

  /**
   * Every instance hashes to 0, so the hash stays consistent with the attribute-based equals even
   * after a setter changes a field; hash-based collections then rely on equals for each lookup.
   */
  public int hashCode()
  {
    int hashCode = 0;

    return hashCode;
  }

  /**
   * Final, so subclasses cannot replace it. Objects that are not model objects, including null,
   * are unequal; model objects are compared attribute by attribute through deepEquals with a new
   * IEM EqualsContext.
   */
  public final boolean equals(Object o)
  {
    if (o instanceof ComplexModelObject)
    {
      return this.deepEquals((ComplexModelObject) o,
                             new EqualsContext(ExchangeModelType.IEM));
    }
    else
    {
      return false;
    }
  }

  /**
   * Version used by the validate overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role,
                                                 NMVersion version)
  {
    // Wraps the role in a new IEM ValidateContext with the DEFAULT validation context, then
    // validates against the given version.
    return validate(
                    new ValidateContext(
                                        ExchangeModelType.IEM,
                                        ValidationContext.DEFAULT,
                                        role),
                    version);
  }

  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Starts the comparison with a new IEM DeltaContext; see the two-argument delta for how the
   * result is built.
   */
  public final ClassTypeDelta delta(ModelObject o)
  {
    return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public IfpsAddresseeDelivery copy()
  {
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * The same reference is equal at once. Otherwise the other object must be an
   * IfpsAddresseeDelivery (a subclass also passes the instanceof test), and both attributes must
   * match under their engines' deepEquals; the && chain stops at the first mismatch, starting with
   * date.
   */
  public boolean deepEquals(ComplexModelObject o,
                                     EqualsContext context)
  {
    boolean equals = this == o;

    if (!equals && o instanceof IfpsAddresseeDelivery)
    {
      IfpsAddresseeDelivery that = (IfpsAddresseeDelivery) o;

      equals = true
               && Engine.instance._date.deepEquals(this._date, that._date, context)
               && Engine.instance._addressee.deepEquals(this._addressee, that._addressee, context)
               ;
    }

    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context,
                                                    NMVersion version)
  {
    ClassTypeValidationError error = null;

    // Validates each object at most once per context. The object is marked visited before
    // validateClass runs, so if checking an attribute reaches this same object again, the call
    // takes this cached branch instead of recursing without end.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      error = validateClass(context, version);
      // Stores the computed result so later visits in the same context return it without
      // validating again.
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context,
                                                            NMVersion version)
  {
    ClassTypeValidationError error = null;

    if (!this.isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      // The unsupported-version error carries the version text produced by format(3).
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);

    // Domain attributes
    String[] emElementErrorsStr = null;
    // The class defines no element-level or domain-level checks, so both of these slots go to
    // ClassTypeEngine.add as null, alongside the type id, the version error and the attribute
    // errors.
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                                     NMVersion version)
  {
    // Starts as null and is extended by AttributeEngine.add with each attribute's result in turn,
    // date before addressee.
    List<AttributeValidationError> errors = null;

    // validate date
    errors = AttributeEngine.add(errors, Engine.instance._date.validate(this._date, context, version));

    // validate addressee
    errors = AttributeEngine.add(errors, Engine.instance._addressee.validate(this._addressee, context, version));

    return errors;
  }

  /**
   * Builds a new instance and fills it through deepCopyAttributes, passing the same context down
   * to the attribute engines.
   */
  public IfpsAddresseeDelivery deepCopy(CopyContext context)
  {
    IfpsAddresseeDelivery copy = new IfpsAddresseeDelivery();
    this.deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Each attribute is copied by its own engine and cast back to the field's type.
   */
  protected void deepCopyAttributes(IfpsAddresseeDelivery copy,
                                     CopyContext context)
  {
    // Copy date

    copy._date = (selveria.cfmu.cua.domain.DateTime) Engine.instance._date.deepCopy(this._date, context);

    // Copy addressee

    copy._addressee = (String) Engine.instance._addressee.deepCopy(this._addressee, context);

  }

  /**
   * For example, comparing with null gives a null delta whose left is false and right is true.
   * Comparing with an object of another typeId gives only a type-id delta, with this type on the
   * left. Otherwise the attribute deltas are wrapped under this typeId, and the result is null
   * when no attribute differs.
   */
  public ClassTypeDelta delta(final ModelObject o,
                               DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // The visited cache is keyed by the ordered pair of the two objects being compared.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      // Marked before the attributes are compared, so a cycle back to the same pair stops at the
      // cache check above.
      context.setVisited(identityPair);

      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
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
        List<AttributeDelta> attributeDeltaList = this.deltaAttributes(
                                                                       (IfpsAddresseeDelivery) o,
                                                                       context);
        // A null list means no attribute reported a difference, so delta stays null.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored as the pair's details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(IfpsAddresseeDelivery that,
                                                  DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // With no policy registered for TYPE_ID, both attributes are compared with their default
    // algorithm. With a policy, only the attributes it contains are compared, each with the
    // algorithm it names, so an attribute left out of the policy never appears in the delta.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(this._date, that._date, context)); // date
      deltas = AttributeEngine.add(deltas, Engine.instance._addressee.delta(this._addressee, that._addressee, context)); // addressee
    }
    else
    {
      // date
      if (classPolicy.containsAttribute(Attributes.date))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.date);
        deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(this._date, that._date, algorithm, context));
      }
      // addressee
      if (classPolicy.containsAttribute(Attributes.addressee))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.addressee);
        deltas = AttributeEngine.add(deltas, Engine.instance._addressee.delta(this._addressee, that._addressee, algorithm, context));
      }

    }
    return deltas;
  }

  /**
   * Keys naming the two attributes for delta policies and attribute engines; each key reports
   * support for every version.
   */
  public enum Attributes implements Versioned
  {
    date,
    addressee,;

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
   * <em>{@link Engine} Class:</em>
   * <hr>
   * Declares the relationship between the {@link TypeEngine}s of attributes.
   */
  public static class Engine extends ClassEngine
  {
    /**
     * Singleton through which every instance method reaches the attribute engines. Its two engine
     * fields are assigned in initialise, not in the constructor, so they stay null until
     * initialise has run.
     */
    public static final Engine instance = new Engine(
                                                     IfpsAddresseeDelivery.class, false,
                                                     false);

    public AttributeEngine<Attributes> _date;

    public AttributeEngine<Attributes> _addressee;

    protected Engine(
                      Class<?> type,
                      boolean isAbstract,
                      boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      // The superclass is initialised first, then one AttributeEngine is built per attribute, each
      // with empty contextual engine and optionality maps; both share a single affectingContexts
      // set.
      super.initialise();

      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // date
      TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // The date attribute delegates to the DateTime class engine through a ClassTypeEngine
      // wrapper.
      this._date = new AttributeEngine<Attributes>(Attributes.date,
                                             true,
                                             defaultEngine,
                                             contextualEngines,
                                             contextualOptionality,
                                             affectingContexts);
      // addressee
      TypeEngine defaultEngine1 = new StringTypeEngine(
                                                      ExchangeModelType.IEM,
                                                      null,
                                                      null,
                                                      false,
                                                      false,
                                                      null,
                                                      null
      );
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // The addressee attribute uses an IEM StringTypeEngine, with its remaining options left null
      // or false.
      this._addressee = new AttributeEngine<Attributes>(Attributes.addressee,
                                             true,
                                             defaultEngine1,
                                             contextualEngines1,
                                             contextualOptionality1,
                                             affectingContexts);

    }

    /**
     * Returns a new instance with both attributes unset.
     */
    public IfpsAddresseeDelivery create()
    {
      return new IfpsAddresseeDelivery();
    }

  }

}
